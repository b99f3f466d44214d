/*
 * Handles the selection toolbar's menu and pull-to-refresh on the playlist screen. Menu clicks
 * select all, invert the selection, or download the selected songs and leave selection mode. A
 * refresh empties the song list and pushes a new PlayListId into the view model's source, which
 * drives the switchMap behind its state. A refresh is refused, and only its spinner stopped, while
 * no songs are shown or selection mode is on.
 */
package app.playlist.ui;

import app.music2.MusicAdapter;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.download.DownloadActivity;

import com.zendador.cloudx.ui.playList.PlayListActivity;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// 菜单点击与下拉刷新回调
public final class PlayListCallbacks implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final PlayListActivity activity;
    
    public PlayListCallbacks(PlayListActivity playListActivity) {
        this.activity = playListActivity;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        PlayListActivity playListActivity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == 2131230792) {
            MusicAdapter adapter = playListActivity.getAdapter();
            // Select all refills the set from the adapter's whole list, redraws, and passes the
            // new size to onSelectionChanged; with 12 songs it receives 12.
            Set set = adapter.selectedSongs;
            set.clear();
            set.addAll(adapter.musicList);
            adapter.notifyDataSetChanged();
            adapter.onSelectionChanged.invoke(set.size());
        } else if (itemId == 2131230785) {
            playListActivity.getAdapter().invertSelection();
        } else if (itemId == 2131230783) {
            // With an empty selection nothing happens and selection mode stays on. Otherwise the
            // selection is copied into a new list before it is handed to the download.
            if (!CollectionsKt.toList(playListActivity.getAdapter().selectedSongs).isEmpty()) {
                List selected = CollectionsKt.toList(playListActivity.getAdapter().selectedSongs);
                RecyclerView recyclerView = playListActivity.getRecyclerView();
                DownloadActivity.startDownload(playListActivity, null, selected, null, recyclerView, 5);
                playListActivity.exitSelectionMode();
            }
        } else {
            // Returning false reports that the item was not handled here.
            return false;
        }
        return true;
    }
    
    // 刷新监听
    @Override
    public void onRefresh() {
        PlayListActivity playListActivity = this.activity;
        // With no songs shown, the refresh is cancelled and no request is made.
        if (playListActivity.getAdapter().musicList.size() == 0) {
            playListActivity.getSwipeRefreshLayout().setRefreshing(false);
        } else if (playListActivity.getViewModel().selectionMode) {
            playListActivity.getSwipeRefreshLayout().setRefreshing(false);
        } else {
            // Rows disappear before the request is sent and stay empty until a load result refills
            // musics.
            playListActivity.musics.clear();
            playListActivity.getAdapter().notifyDataSetChanged();
            PlayListViewModel viewModel = playListActivity.getViewModel();
            String id = playListActivity.playListId;
            // playListId and type must be set on the activity before the first refresh, or an
            // uninitialized-property exception is thrown.
            if (id == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playListId");
                throw null;
            }
            String cookie = playListActivity.getPrefs().getCookie();
            String type = playListActivity.type;
            if (type != null) {
                // Each refresh sets a new value, re-reading the cookie from prefs, and that
                // triggers the switchMap in PlayListViewModel.
                viewModel.source.setValue(new PlayListId(id, cookie, type));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("type");
                throw null;
            }
        }
    }
}
