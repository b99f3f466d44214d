/*
 * Runs the playlist screen's one-argument callbacks, with kind choosing the action. It can
 * download one song, open a song's bottom sheet, update the selection count, apply a playlist load
 * result, or by default leave selection mode or close the activity. ViewProvider kind 3 hands
 * kinds 0–2 to the MusicAdapter. Kind 3 copies the loaded songs into the activity's musics list,
 * which the adapter was built on, then fills the toolbars and cover and attaches the navigation
 * and menu listeners. Every branch returns Unit.
 */
package app.playlist.ui;

import app.core2.PairCallback;

import app.music2.MusicFragment;

import app.download.DownloadActivity;

import app.util.ViewUtils;

import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.logic.model.PlayList;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback where kind selects the behaviour. The argument is a Music for kinds 0 and
 * 1, an Integer count for 2, and the loaded PlayList, or null when loading failed, for 3. Other
 * kinds ignore it.
 */
public final class PlayListActionHandler implements Function1 {
    public final PlayListActivity activity;
    public final int kind;
    
    public PlayListActionHandler(int kind, PlayListActivity playListActivity) {
        this.kind = kind;
        this.activity = playListActivity;
    }
    
    @Override
    public final Object invoke(Object music) {
        PlayListActivity playListActivity = this.activity;
        switch (kind) {
            case 0:
                Music song = (Music) music;
                // A single song goes in the fourth argument with no list, and 3 is passed as is;
                // the multi-song call in PlayListCallbacks passes a list and 5 instead.
                DownloadActivity.startDownload(playListActivity, null, null, song, playListActivity.getRecyclerView(), 3);
                return Unit.INSTANCE;
            case 1:
                // 显示 MusicBottomSheet
                Music sheetMusic = (Music) music;
                // The sheet gets the song and a callback tied to this activity; the tag names it
                // in the fragment manager.
                MusicFragment sheet = new MusicFragment(sheetMusic, new PairCallback(11, playListActivity));
                sheet.show(playListActivity.getSupportFragmentManager(), "MusicBottomSheet");
                return Unit.INSTANCE;
            case 2:
                // The argument is the number of selected songs; for example, 3 sets the title to
                // 已选 3 项.
                int intValue = ((Integer) music).intValue();
                playListActivity.getSelectionToolbar().setTitle("已选 " + intValue + " 项");
                // This is the same id that PlayListCallbacks handles as "download selected". It is
                // looked up on every call, and the null check covers a menu without it.
                MenuItem findItem = playListActivity.getSelectionToolbar().getMenu().findItem(2131230783);
                if (findItem != null) {
                    // 选中数为 0 时禁用菜单项
                    boolean enabled = intValue != 0;
                    findItem.setEnabled(enabled);
                }
                return Unit.INSTANCE;
            case 3:
                Lazy lazy = playListActivity.collapsingToolbar;
                // The spinner is stopped whether the load succeeded or failed.
                playListActivity.getSwipeRefreshLayout().setRefreshing(false);
                ArrayList arrayList = playListActivity.musics;
                // A failed load arrives as null, so the else branch shows the error message.
                PlayList loaded = (PlayList) music;
                if (loaded != null) {
                    // Storing the playlist is what lets AppBarOffsetListener show its name once
                    // collapsed.
                    playListActivity.playList = loaded;
                    // The list is cleared and refilled in place, so the adapter keeps the same
                    // list object it was given.
                    arrayList.clear();
                    arrayList.addAll(loaded.getMusics());
                    Log.d("PlayListActivity", "playList.musics size = " + arrayList.size());
                    playListActivity.getToolbar().setTitle(loaded.getName());
                    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) lazy.getValue();
                    collapsingToolbarLayout.setTitle(loaded.getName());
                    collapsingToolbarLayout.setSubtitle("ID: " + loaded.getId());
                    Glide.with(playListActivity).load(loaded.getCoverImgUrl()).into((ShapeableImageView) playListActivity.coverImage.getValue());
                    // The listeners are attached only after a successful load and are replaced by
                    // new instances on each later success.
                    playListActivity.getToolbar().setNavigationOnClickListener(new NavClickListener(0, playListActivity));
                    playListActivity.getSelectionToolbar().setNavigationOnClickListener(new NavClickListener(1, playListActivity));
                    playListActivity.getSelectionToolbar().setOnMenuItemClickListener(new PlayListCallbacks(playListActivity));
                } else {
                    RecyclerView recyclerView = playListActivity.getRecyclerView();
                    ViewUtils.showMessage(recyclerView, "获取失败");
                }
                // Runs in both branches; after a failed refresh the list stays empty, because
                // onRefresh cleared it before the request.
                playListActivity.getAdapter().notifyDataSetChanged();
                return Unit.INSTANCE;
            default:
                // ViewProvider kind 4 sets this flag to true.
                if (playListActivity.getViewModel().selectionMode) {
                    playListActivity.exitSelectionMode();
                } else {
                    playListActivity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
