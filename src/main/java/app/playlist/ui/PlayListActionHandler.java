package app.playlist.ui;

import app.core2.BoolFlow;

import app.music2.MusicBottomSheet;

import app.download.DownloadActivity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import checks.Checks;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.logic.model.PlayList;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import fragment.BackStackRecord;
import fragment.DialogFragment;
import fragment.FragmentManager;

import function.MessageSink;

import java.util.ArrayList;

import log.RegexUtils;

import runtime.Failure;
import runtime.LazyValue;
import runtime.Outcome;
import runtime.Unit;

import ui.WindowController;

/**
 * One-argument callback where kind selects the behaviour. The argument is a Music for kinds 0 and
 * 1, an Integer count for 2, and an Outcome for 3. Other kinds ignore it.
 */
public final class PlayListActionHandler implements MessageSink {
    public final PlayListActivity activity;
    public final int kind;
    
    public PlayListActionHandler(int _kind, PlayListActivity playListActivity) {
        this.kind = _kind;
        this.activity = playListActivity;
    }
    
    @Override
    public final Object invoke(Object music) {
        PlayListActivity playListActivity = this.activity;
        switch (kind) {
            case 0:
                Music song = (Music) music;
                // Single-song download: the list argument is null and the song is set. The batch
                // download in PlayListCallbacks passes them the other way round.
                DownloadActivity.download(playListActivity, null, null, song, playListActivity.getRecyclerView(), 3);
                return Unit.INSTANCE;
            case 1:
                // 显示 MusicBottomSheet
                Music sheetMusic = (Music) music;
                DialogFragment sheet = new MusicBottomSheet(sheetMusic, new BoolFlow(11, playListActivity));
                FragmentManager fragmentManager = playListActivity.getSupportFragmentManager();
                // Uses the same steps as showing a dialog fragment. The flags are set first, then
                // the sheet is added under its tag and the transaction is committed.
                sheet.dismissed = false;
                sheet.shownByMe = true;
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.reorderingAllowed = true;
                transaction.addOperation(0, sheet, "MusicBottomSheet", 1);
                transaction.commitInternal(false, true);
                return Unit.INSTANCE;
            case 2:
                int intValue = ((Integer) music).intValue();
                // The title shows the current count, for example 3 selected songs gives "已选 3 项".
                playListActivity.getSelectionToolbar().setTitle("已选 " + intValue + " 项");
                MenuItem findItem = playListActivity.getSelectionToolbar().getMenu().findItem(2131230783);
                if (findItem != null) {
                    // 选中数为 0 时按菜单项当前的可用状态取反
                    MenuItem current;
                    boolean enabled = intValue != 0 || !((current = playListActivity.getSelectionToolbar().getMenu()
                            .findItem(2131230783)) != null && current.isEnabled());
                    findItem.setEnabled(enabled);
                }
                return Unit.INSTANCE;
            case 3:
                LazyValue lazy = playListActivity.collapsingToolbar;
                Outcome result = (Outcome) music;
                // Stops the refresh spinner whether the load succeeded or failed.
                playListActivity.getSwipeRefreshLayout().setRefreshing(false);
                ArrayList arrayList = playListActivity.musics;
                Object playList = result.value;
                // A Failure value means the load failed. It becomes null here, so the else branch
                // shows the error message.
                PlayList loaded = (PlayList) (playList instanceof Failure ? null : playList);
                if (loaded != null) {
                    playListActivity.playList = loaded;
                    // The list is refilled in place because the adapter was built on this same
                    // list object.
                    arrayList.clear();
                    PlayList playListForMusics = playListActivity.playList;
                    if (playListForMusics == null) {
                        // Every later read of the field repeats this check. If no playlist was
                        // stored, it throws instead of going on.
                        Checks.throwUninitialized("playList");
                        throw null;
                    }
                    arrayList.addAll(playListForMusics.getMusics());
                    RegexUtils.debug("playList.musics size = " + arrayList.size());
                    Toolbar toolbar = playListActivity.getToolbar();
                    PlayList playListForToolbar = playListActivity.playList;
                    if (playListForToolbar == null) {
                        Checks.throwUninitialized("playList");
                        throw null;
                    }
                    toolbar.setTitle(playListForToolbar.getName());
                    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) lazy.getValue();
                    PlayList playListForTitle = playListActivity.playList;
                    if (playListForTitle == null) {
                        Checks.throwUninitialized("playList");
                        throw null;
                    }
                    collapsingToolbarLayout.setTitle(playListForTitle.getName());
                    CollapsingToolbarLayout collapsingToolbarForSubtitle = (CollapsingToolbarLayout) lazy.getValue();
                    PlayList playListForSubtitle = playListActivity.playList;
                    if (playListForSubtitle == null) {
                        Checks.throwUninitialized("playList");
                        throw null;
                    }
                    collapsingToolbarForSubtitle.setSubtitle("ID: " + playListForSubtitle.getId());
                    // Loads the cover image URL into the cover view through Glide.
                    com.bumptech.glide.n_2 requests = com.bumptech.glide.b_2.b(playListActivity).c(playListActivity);
                    PlayList playListForCover = playListActivity.playList;
                    if (playListForCover == null) {
                        Checks.throwUninitialized("playList");
                        throw null;
                    }
                    requests.n(playListForCover.getCoverImgUrl()).A((ShapeableImageView) playListActivity.coverImage.getValue());
                    // Listeners are attached again on every successful load. A failed load leaves
                    // whatever was set before.
                    playListActivity.getToolbar().setNavigationOnClickListener(new NavClickListener(0, playListActivity));
                    playListActivity.getSelectionToolbar().setNavigationOnClickListener(new NavClickListener(1, playListActivity));
                    playListActivity.getSelectionToolbar().setOnMenuItemClickListener(new PlayListCallbacks(playListActivity));
                } else {
                    RecyclerView recyclerView = playListActivity.getRecyclerView();
                    WindowController.showMessage(recyclerView, "获取失败");
                }
                // Runs on both paths so the adapter redraws after a reload or a failure.
                playListActivity.getAdapter().refresh();
                return Unit.INSTANCE;
            // Back handling: in selection mode it leaves the mode, otherwise it closes the screen.
            default:
                if (playListActivity.getViewModel().loading) {
                    playListActivity.exitSelectionMode();
                } else {
                    playListActivity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
