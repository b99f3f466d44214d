/*
 * Handles a tap on a song card. In selection mode it flips this row's checkbox, toggles the song
 * in the adapter's selected set and reports the new size. Outside selection mode it passes the
 * song to onItemClick.
 */
package app.music2;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendador.cloudx.logic.model.Music;

import java.util.Set;

public final class MusicItemClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final MusicViewHolder holder;
    public final Music music;

    public MusicItemClickListener(MusicAdapter musicAdapter, MusicViewHolder musicViewHolder, Music music) {
        this.adapter = musicAdapter;
        this.holder = musicViewHolder;
        this.music = music;
    }

    @Override
    public final void onClick(View view) {
        MusicAdapter musicAdapter = adapter;
        Set selectedSongs = musicAdapter.selectedSongs;
        boolean inSelectionMode = musicAdapter.selectionMode;
        Music clicked = this.music;
        if (inSelectionMode) {
            MaterialCheckBox materialCheckBox = holder.checkBox;
            // The checkbox is updated in place rather than through a rebind of the row.
            materialCheckBox.setChecked(!materialCheckBox.isChecked());
            if (selectedSongs.contains(clicked)) {
                selectedSongs.remove(clicked);
            } else {
                selectedSongs.add(clicked);
            }
            musicAdapter.onSelectionChanged.invoke(selectedSongs.size());
            // Returning here keeps a tap in selection mode from also opening the item.
            return;
        }
        musicAdapter.onItemClick.invoke(clicked);
    }
}
