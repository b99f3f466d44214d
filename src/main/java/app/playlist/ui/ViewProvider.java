/*
 * Zero-argument supplier whose kind chooses the result. Most kinds look up one view of the
 * playlist layout by resource id. Kind 3 builds the MusicAdapter, and kind 4 switches the screen
 * into multi-select mode and returns Unit. Any unlisted kind falls through to the default toolbar
 * lookup.
 */
package app.playlist.ui;

import app.music2.MusicAdapter;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// 视图提供器
public final class ViewProvider implements Function0 {
    public final PlayListActivity activity;
    public final int kind;
    
    public ViewProvider(int kind, PlayListActivity playListActivity) {
        this.kind = kind;
        this.activity = playListActivity;
    }
    
    @Override
    public final Object invoke() {
        PlayListActivity playListActivity = this.activity;
        switch (kind) {
            case 0:
                return (MaterialToolbar) playListActivity.findViewById(2131231289);
            case 1:
                return (ShapeableImageView) playListActivity.findViewById(2131231154);
            case 2:
                return (CollapsingToolbarLayout) playListActivity.findViewById(2131230871);
            case 3:
                // The adapter wraps the activity's musics list and gets PlayListActionHandler
                // kinds 0–2, plus a ViewProvider of kind 4 that performs the switch into selection
                // mode.
                MusicAdapter musicAdapter = new MusicAdapter(playListActivity.musics, new PlayListActionHandler(0, playListActivity),
                        new PlayListActionHandler(1, playListActivity),
                        new PlayListActionHandler(2, playListActivity), new ViewProvider(4, playListActivity));
                return musicAdapter;
            // Swaps the normal toolbar for the selection toolbar and sets selectionMode, which the
            // back handler and pull-to-refresh read.
            case 4:
                // 进入多选模式
                playListActivity.getSelectionToolbar().setVisibility(View.VISIBLE);
                playListActivity.getToolbar().setVisibility(View.GONE);
                // The adapter has its own selectionMode flag, separate from the view model's, and
                // notifyDataSetChanged rebinds every row so each one redraws with it.
                MusicAdapter adapter = playListActivity.getAdapter();
                adapter.selectionMode = true;
                adapter.notifyDataSetChanged();
                playListActivity.getViewModel().selectionMode = true;
                return Unit.INSTANCE;
            case 5:
                return (CoordinatorLayout) playListActivity.findViewById(2131231180);
            case 6:
                return (AppBarLayout) playListActivity.findViewById(2131230808);
            case 7:
                return (RecyclerView) playListActivity.findViewById(2131231157);
            case 8:
                return (SwipeRefreshLayout) playListActivity.findViewById(2131231250);
            // Any kind not listed above, including negative values or 9 and over, returns the
            // toolbar with id 2131231207.
            default:
                return (MaterialToolbar) playListActivity.findViewById(2131231207);
        }
    }
}
