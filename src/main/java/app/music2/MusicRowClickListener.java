/*
 * Shared click handler for two row controls, chosen by kind. Kind 0 passes the song to
 * onPlayClick. Any other value toggles the song in the adapter's selected set and reports the new
 * size.
 */
package app.music2;

import android.view.View;

import com.zendador.cloudx.logic.model.Music;

import java.util.Set;

public final class MusicRowClickListener implements View.OnClickListener {
    /**
     * MusicAdapter binds 0 to the play button and 1 to the checkbox.
     */
    public final int kind;
    public final MusicAdapter adapter;
    public final Music music;

    public MusicRowClickListener(MusicAdapter musicAdapter, Music music, int kind) {
        this.kind = kind;
        this.adapter = musicAdapter;
        this.music = music;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Music clicked = this.music;
                adapter.onPlayClick.invoke(clicked);
                return;
            }
            default: {
                // A MaterialCheckBox toggles its own checked state when clicked, so only the set
                // is updated here.
                MusicAdapter musicAdapter = adapter;
                Set selectedSongs = musicAdapter.selectedSongs;
                Music clicked = this.music;
                if (selectedSongs.contains(clicked)) {
                    selectedSongs.remove(clicked);
                } else {
                    selectedSongs.add(clicked);
                }
                musicAdapter.onSelectionChanged.invoke(selectedSongs.size());
                return;
            }
        }
    }
}
