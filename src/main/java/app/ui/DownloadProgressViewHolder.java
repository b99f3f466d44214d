/*
 * Holds the views of one progress-mode row, looked up once when the holder is created so that
 * rebinding a reused holder touches no view tree.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.cloudx.R;

/**
 * 带下载进度 UI 的音乐列表 ViewHolder。
 * 除封面/标题/艺人外，还包含进度条、状态文本和删除按钮，
 * 用于展示下载中/失败状态的歌曲项。
 */
public final class DownloadProgressViewHolder extends RecyclerView.ViewHolder {

    /** 专辑封面图 */
    public final ShapeableImageView coverImage;
    /** 歌曲名称 */
    public final TextView titleView;
    /** 艺人名称 */
    public final TextView artistView;
    /** 下载进度条 */
    public final LinearProgressIndicator progressBar;
    /** 状态文本，失败时显示 */
    public final TextView statusView;
    /** 删除按钮，失败时显示 */
    public final MaterialButton actionButton;

    public DownloadProgressViewHolder(View itemView) {
        // super keeps itemView, which the adapter uses for row clicks and for the Glide context.
        super(itemView);
        this.coverImage = itemView.findViewById(R.id.imgCover);
        this.titleView = itemView.findViewById(R.id.tvTitle);
        this.artistView = itemView.findViewById(R.id.tvArtist);
        this.progressBar = itemView.findViewById(R.id.itemProgress);
        // The status text lives under tvFileSize and the action button under btnDelete.
        // DownloadAdapter shows both only for FAILED items and shows the progress bar otherwise.
        this.statusView = itemView.findViewById(R.id.tvFileSize);
        this.actionButton = itemView.findViewById(R.id.btnDelete);
    }
}
