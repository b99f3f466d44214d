/*
 * Swaps between the home, search and action toolbars of `MainActivity`, chosen by an action code.
 * Each code hides one toolbar and fades another in from alpha 0 to 1. Code 0 opens the search bar,
 * focuses the edit text and posts code 3 200 ms later to raise the soft keyboard. Code 2 returns
 * to whichever toolbar `viewModel.searchMode` selects.
 */
package app.music2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import com.zendador.cloudx.ui.home.MainActivity

class HomeViewSwitcher(
    private val activity: MainActivity,
    private val action: Int
) : Runnable {

    override fun run(): Unit = with(activity) {
        when (action) {
            0 -> {
                homeToolbar.isVisible = false
                searchToolbar.apply {
                    isVisible = true
                    // Alpha is reset to 0 first so the fade always starts from invisible, even if
                    // the toolbar was already showing.
                    alpha = 0f
                    animate().alpha(1f).setDuration(150).start()
                }
                searchEditText.run {
                    requestFocus()
                    // Puts the cursor after the existing text; null text gives position 0.
                    setSelection(text?.length ?: 0)
                    // The delay lets the focus request settle before the keyboard is asked for in
                    // code 3.
                    postDelayed(HomeViewSwitcher(activity, 3), 200)
                }
            }
            1 -> {
                searchToolbar.isVisible = false
                homeToolbar.apply {
                    isVisible = true
                    alpha = 0f
                    animate().alpha(1f).setDuration(150).start()
                }
            }
            // Closing the action toolbar restores the search toolbar in search mode, otherwise the
            // home toolbar.
            2 -> {
                actionToolbar.isVisible = false
                (if (viewModel.searchMode) searchToolbar else homeToolbar)
                    .apply {
                        isVisible = true
                        alpha = 0f
                        animate().alpha(1f).setDuration(100).start()
                    }
            }
            3 -> {
                getSystemService(Context.INPUT_METHOD_SERVICE)
                    .let { it as InputMethodManager }
                    .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
            }
            4 -> {
                searchToolbar.isVisible = false
                actionToolbar.apply {
                    isVisible = true
                    alpha = 0f
                    animate().alpha(1f).setDuration(100).start()
                }
            }
            else -> {
                // Any code not listed, such as 5, replaces the home toolbar with the action
                // toolbar, as code 4 does from the search toolbar.
                homeToolbar.isVisible = false
                actionToolbar.apply {
                    isVisible = true
                    alpha = 0f
                    animate().alpha(1f).setDuration(100).start()
                }
            }
        }
    }
}
