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
    public final MaterialButton actionButton;
    public final CardView card;
    public final MaterialCheckBox checkBox;
    public final ShapeableImageView cover;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Looks the views up once per holder, so binding never searches the tree again.
     * item_music_card must contain all six ids with these types, or a cast fails or a field is
     * null.
     */
    public MusicViewHolder(View view) {
        super(view);
        View coverView = view.findViewById(R.id.album_cover);
        this.cover = (ShapeableImageView) coverView;
        View titleTextView = view.findViewById(R.id.music_title);
        this.titleView = (TextView) titleTextView;
        View subtitleTextView = view.findViewById(R.id.artist_name);
        this.subtitleView = (TextView) subtitleTextView;
        View buttonView = view.findViewById(R.id.playbutton);
        this.actionButton = (MaterialButton) buttonView;
        View cardView = view.findViewById(R.id.music_item);
        this.card = (CardView) cardView;
        View checkBoxView = view.findViewById(R.id.music_checkbox);
        this.checkBox = (MaterialCheckBox) checkBoxView;
    }
}
