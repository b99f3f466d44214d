package app.ui;

/**
 * 下载状态枚举。
 */
public enum DownloadStatus {
    /**
     * DownloadAdapter styles only DOWNLOADING and FAILED. COMPLETED rows get no status handling.
     */
    DOWNLOADING,
    FAILED,
    COMPLETED,
    ;
}
