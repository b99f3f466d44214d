package app.ui;

/**
 * 下载状态枚举。
 */
public enum DownloadStatus {
    /**
     * DownloadAdapter shows a COMPLETED row as a DOWNLOADING one, at its progress.
     */
    DOWNLOADING,
    FAILED,
    COMPLETED,
    ;
}
