/*
 * Handles a long press on a song card, which starts selection from outside selection mode. It
 * calls the adapter's provider, switches this one row from the play button to a checked checkbox,
 * toggles the song in the selected set and reports the size. In selection mode it changes nothing.
 */
package app.music2;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendador.cloudx.logic.model.Music;

import java.util.Set;

public final class MusicItemLongClickListener implements View.OnLongClickListener {
    public final MusicAdapter adapter;
    public final MusicViewHolder holder;
    public final Music music;

    public MusicItemLongClickListener(MusicAdapter musicAdapter, MusicViewHolder musicViewHolder, Music music) {
        this.adapter = musicAdapter;
        this.holder = musicViewHolder;
        this.music = music;
    }

    @Override
    public final boolean onLongClick(View view) {
        MusicAdapter musicAdapter = adapter;
        Set selectedSongs = musicAdapter.selectedSongs;
        boolean inSelectionMode = musicAdapter.selectionMode;
        if (!inSelectionMode) {
            // This listener never sets adapter.selectionMode itself; it only calls provider and
            // changes this row's views.
            musicAdapter.provider.invoke();
            MusicViewHolder musicViewHolder = holder;
            View actionButton = musicViewHolder.actionButton;
            MaterialCheckBox materialCheckBox = musicViewHolder.checkBox;
            actionButton.setVisibility(View.GONE);
            materialCheckBox.setVisibility(View.VISIBLE);
            materialCheckBox.setChecked(true);
            Music clicked = this.music;
            if (selectedSongs.contains(clicked)) {
                selectedSongs.remove(clicked);
            } else {
                selectedSongs.add(clicked);
            }
            // The new size is reported after the toggle, the same way as the tap and checkbox
            // listeners.
            musicAdapter.onSelectionChanged.invoke(selectedSongs.size());
        }
        // True consumes the long press only when it started selection; in selection mode it
        // returns false.
        return !inSelectionMode;
    }
}
