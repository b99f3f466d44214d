/*
 * On each scroll event, it checks whether the visible rows reach within five items of the list
 * end. If they do, and the activity is idle with a search term and not in selection mode, it asks
 * the view model for the next page. The fields are held as Object and cast by kind, and the only
 * constructor sets kind 0. The check reads shared state on the activity: its searching flag, the
 * swipe refresh indicator and the view model's selectionMode.
 */
package app.music2;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendador.cloudx.ui.home.MainActivity;


/**
 * Pages the search results (kind 0) as the list is scrolled.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The switch has a branch only for 0, so any other value makes onScrolled do nothing.
     */
    public final int kind;
    /**
     * For kind 0 this is the LinearLayoutManager and host is the MainActivity, cast back in
     * onScrolled.
     */
    public final Object source;
    public final Object host;

    public ListScrollListener(LinearLayoutManager linearLayoutManager, MainActivity mainActivity) {
        super();
        kind = 0;
        source = linearLayoutManager;
        host = mainActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) source;
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                // Example: 10 children shown from position 35 of 50 items gives 45 >= 45, so a
                // load starts; from position 34 it gives 44 and nothing happens.
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                MainActivity mainActivity = (MainActivity) host;
                // Load the next page when the list is scrolled near its end
                if (!mainActivity.searching && !TextUtils.isEmpty(mainActivity.getSearchEditText().getText()) && !mainActivity.getSwipeRefreshLayout().isRefreshing() && !mainActivity.getViewModel().selectionMode && childCount + firstVisiblePosition >= itemCount - 5) {
                    System.out.println("musicList size = " + itemCount);
                    // The check above skips loading while the indicator is on, so further scroll
                    // events do not repeat the request until it is cleared.
                    mainActivity.getSwipeRefreshLayout().setRefreshing(true);
                    SearchViewModel viewModel = mainActivity.getViewModel();
                    String text = mainActivity.getSearchEditText().getText().toString();
                    // The current item count is the offset, so the next page begins right after
                    // the last loaded row.
                    viewModel.search(linearLayoutManager.getItemCount(), text, mainActivity.getPrefs().getCookie());
                }
                break;
            }
        }
    }
}
