/*
 * Handles the keyboard's search action on the search field. For non-empty text that differs from
 * `pendingQuery`, it empties the list, shows the refresh spinner, calls `viewModel.search` and
 * remembers the query. In every non-empty case it then hides the keyboard. Empty text closes
 * search and shows the empty-list text instead.
 */
package app.music2

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isVisible
import com.zendador.cloudx.ui.home.MainActivity

class SearchEditorActionListener(
    private val activity: MainActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other IME actions leaves them to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val activity = activity

        with(activity) {
            val editText = searchEditText
            val items = this.items
            if (!TextUtils.isEmpty(editText.text)) {
                // Submitting "abc" again while `pendingQuery` is "abc" skips the reload but still
                // hides the keyboard.
                if (pendingQuery != searchEditText.text.toString()) {
                    val query = searchEditText.text.toString()
                    viewModel.searchText = query
                    swipeRefreshLayout.isRefreshing = true
                    // The old results are cleared before the new request, so they do not mix with
                    // the incoming rows.
                    items.clear()
                    adapter.notifyDataSetChanged()
                    searching = false
                    viewModel.search(0, searchEditText.text.toString(), prefs.cookie)
                    pendingQuery = searchEditText.text.toString()
                    recyclerView.scrollToPosition(0)
                }
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
                searchEditText.clearFocus()
            } else {
                closeSearch()
                items.clear()
                viewModel.searchText = ""
                pendingQuery = ""
                adapter.notifyDataSetChanged()
                val tv = emptyText
                tv.isVisible = true
            }
        }
        // Every search action is consumed, including the empty-text case.
        return true
    }
}
