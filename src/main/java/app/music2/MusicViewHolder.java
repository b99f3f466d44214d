/*
 * Looks up the six child views of one inflated song card once, in the constructor. MusicAdapter's
 * bind then reuses them for whichever position the row shows.
 */
package app.music2;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendador.cloudx.R;


public final class MusicViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shown only outside selection mode; the checkbox takes its place otherwise.
     */
    public final MaterialButton actionButton;
    /**
     * Receives the tap and long-press listeners for the whole row.
     */
    public final CardView card;
    public final MaterialCheckBox checkBox;
    public final ShapeableImageView cover;
    public final TextView subtitleView;
    public final TextView titleView;

    public MusicViewHolder(View view) {
        super(view);
        this.cover = view.findViewById(R.id.album_cover);
        this.titleView = view.findViewById(R.id.music_title);
        this.subtitleView = view.findViewById(R.id.artist_name);
        this.actionButton = view.findViewById(R.id.playbutton);
        this.card = view.findViewById(R.id.music_item);
        this.checkBox = view.findViewById(R.id.music_checkbox);
    }
}
