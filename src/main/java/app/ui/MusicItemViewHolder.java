/*
 * Holds the views of one simple-mode row, found once per holder so that reused holders rebind
 * without searching the view tree.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.cloudx.R;

/**
 * 简洁音乐列表的 ViewHolder。
 * 仅包含专辑封面、歌曲名、艺人名与删除按钮，适用于下载项不需要进度 UI 的场景。
 */
public final class MusicItemViewHolder extends RecyclerView.ViewHolder {

    /** 专辑封面 */
    public final ShapeableImageView coverImage;
    /** 歌曲名 */
    public final TextView titleView;
    /** 艺人名 */
    public final TextView artistView;
    /** 删除按钮 */
    public final MaterialButton deleteButton;

    public MusicItemViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.imgCover);
        titleView = itemView.findViewById(R.id.tvTitle);
        artistView = itemView.findViewById(R.id.tvArtist);
        // DownloadAdapter attaches the delete callback to this button and the click callback to
        // itemView on each bind.
        deleteButton = itemView.findViewById(R.id.btnDelete);
    }
}
