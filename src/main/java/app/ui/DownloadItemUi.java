/*
 * Holds one immutable download row: the song, its progress, its status and a timestamp. Value
 * equality over all four fields drives SIMPLE_DIFF, and copyWith produces updated copies rather
 * than mutating.
 */
package app.ui;

import com.zendador.cloudx.logic.model.Music;

import kotlin.jvm.internal.Intrinsics;

/**
 * UI 层的下载项数据类。包含音乐基本信息、下载进度和下载状态。
 */
public final class DownloadItemUi {

    /** 关联的音乐歌曲对象，包含歌名、艺人、专辑封面等信息 */
    public final Music music;

    /** 下载进度 */
    public final int progress;

    /** 当前下载状态——下载中 / 失败 / 已完成 */
    public final DownloadStatus status;

    /** 下载任务的时间戳 */
    public final long timeStamp;

    /**
     * @param music     关联的音乐对象
     * @param progress  下载进度
     * @param status    下载状态
     * @param timeStamp 下载时间戳
     */
    public DownloadItemUi(Music music, int progress, DownloadStatus status, long timeStamp) {
        this.music = music;
        this.progress = progress;
        this.status = status;
        this.timeStamp = timeStamp;
    }

    /**
     * 仅更新进度和状态的便捷方法。
     * 保留原有的 {@link #music} 和 {@link #timeStamp} 不变。
     */
    public static DownloadItemUi copyWith(DownloadItemUi old, int newProgress, DownloadStatus newStatus) {
        // For example, copyWith(item, 80, COMPLETED) gives a new item with the same music and
        // timeStamp. equals() treats it as different from item unless progress and status were
        // already 80 and COMPLETED.
        return new DownloadItemUi(old.music, newProgress, newStatus, old.timeStamp);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadItemUi)) return false;
        DownloadItemUi that = (DownloadItemUi) other;
        // music is compared null-tolerantly via Intrinsics.areEqual; status can use == because
        // each enum constant is a single instance.
        return Intrinsics.areEqual(this.music, that.music) &&
               this.progress == that.progress &&
               this.status == that.status &&
               this.timeStamp == that.timeStamp;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the factor 31, so equal items share a hash.
        int result = music.hashCode();
        result = 31 * result + progress;
        result = 31 * result + status.hashCode();
        result = 31 * result + Long.hashCode(timeStamp);
        return result;
    }

    @Override
    public String toString() {
        return "DownloadItemUi(music=" + music + ", progress=" + progress +
               ", status=" + status + ", timeStamp=" + timeStamp + ")";
    }
}
