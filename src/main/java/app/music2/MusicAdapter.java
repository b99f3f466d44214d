/*
 * Binds a list of Music entries to card rows and keeps a multi-select set of songs. Each bind
 * chooses between the play button and a checkbox by selectionMode and loads the album cover with
 * Glide. It also attaches new listener objects that carry this adapter and the song. Those
 * listeners read and toggle selectedSongs and call back through onPlayClick, onItemClick,
 * onSelectionChanged and provider. selectedSongs is a LinkedHashSet, so membership follows Music
 * equality and iteration keeps insertion order.
 */
package app.music2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendador.cloudx.R;
import com.zendador.cloudx.logic.model.Music;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MusicAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so its later changes show at the next count or bind.
     */
    public final List musicList;
    /**
     * Read on each bind; changing it does not rebind rows by itself.
     */
    public boolean selectionMode;
    public final Function1 onPlayClick;
    public final Function1 onItemClick;
    /**
     * Receives the new selection size as an Integer after each change.
     */
    public final Function1 onSelectionChanged;
    public final LinkedHashSet selectedSongs;
    /**
     * Invoked by a long press outside selection mode, before that song is toggled.
     */
    public final Function0 provider;

    public MusicAdapter(ArrayList musicList, Function1 onPlayClick, Function1 onItemClick, Function1 onSelectionChanged, Function0 provider) {
        this.musicList = musicList;
        this.onPlayClick = onPlayClick;
        this.onItemClick = onItemClick;
        this.onSelectionChanged = onSelectionChanged;
        this.provider = provider;
        this.selectedSongs = new LinkedHashSet();
    }

    @Override
    public final int getItemCount() {
        return this.musicList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        Music music = (Music) this.musicList.get(position);
        MaterialCheckBox materialCheckBox = holder.checkBox;
        materialCheckBox.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
        holder.actionButton.setVisibility(this.selectionMode ? View.GONE : View.VISIBLE);
        // Checkbox state is rebuilt from the set on every bind, because row views are recycled
        // across positions.
        materialCheckBox.setChecked(this.selectedSongs.contains(music));
        Context context = holder.itemView.getContext();
        Glide.with(context).load(music.getAlbum().getPicUrl()).into(holder.cover);
        holder.titleView.setText(music.getName());
        // Joins artists with "/", with no prefix or postfix and no limit (-1), using
        // ValueMapper(2) per item, e.g. two artists A and B give "A/B".
        String artists = CollectionsKt.joinToString(music.getArtists(), "/", "", "", -1, "...", (Function1) new ValueMapper(2));
        String name = music.getAlbum().getName();
        // The album name is appended only when it is not empty, e.g. "A/B - Album"; otherwise the
        // subtitle is just "A/B".
        holder.subtitleView.setText(!"".equals(name) ? artists + " - " + name : artists);
        // Kind 0 on the play button plays the song; kind 1 on the checkbox toggles its selection.
        holder.actionButton.setOnClickListener(new MusicRowClickListener(this, music, 0));
        holder.card.setOnClickListener(new MusicItemClickListener(this, holder, music));
        holder.card.setOnLongClickListener(new MusicItemLongClickListener(this, holder, music));
        holder.checkBox.setOnClickListener(new MusicRowClickListener(this, music, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_card, viewGroup, false);
        return new MusicViewHolder(inflate);
    }

    /**
     * Builds the complement of the selection within musicList, in list order, rebinds every row
     * and reports the new size. Selected songs no longer in musicList are dropped. Example: 5
     * songs with 2 selected ends with the other 3 selected.
     */
    public final void invertSelection() {
        LinkedHashSet inverted = new LinkedHashSet();
        for (Object obj : this.musicList) {
            Music music = (Music) obj;
            if (!this.selectedSongs.contains(music)) {
                inverted.add(obj);
            }
        }
        this.selectedSongs.clear();
        this.selectedSongs.addAll(inverted);
        notifyDataSetChanged();
        this.onSelectionChanged.invoke(Integer.valueOf(this.selectedSongs.size()));
    }
}
