/*
 * Sizes the play list screen's two toolbars so that each reaches under the status bar. It takes
 * the status bar's top inset, adds extraTop, and sets the sum as each toolbar's height. It also
 * sets the inset as each toolbar's top padding, then returns the insets unchanged.
 */
package app.playlist.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.zendador.cloudx.ui.playList.PlayListActivity

// The insets listener of the play list screen.
class PlayListInsetsListener : OnApplyWindowInsetsListener {
    @JvmField
    val extraTop: Int
    @JvmField
    val owner: Any

    constructor(extraTop: Int, owner: PlayListActivity) {
        this.extraTop = extraTop
        this.owner = owner
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The constructor only accepts a PlayListActivity, so this cast holds.
        val activity = owner as PlayListActivity
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // For example, an inset of 63 and an extraTop of 56 give a height of 119, with the content
        // pushed down by 63.
        val size = barInsets + extraTop
        activity.toolbar.layoutParams.height = size
        // Reassigning layoutParams makes the view request a new layout, which changing the height
        // field alone does not do.
        activity.toolbar.layoutParams = activity.toolbar.layoutParams
        activity.toolbar.setPadding(
            activity.toolbar.paddingLeft, barInsets,
            activity.toolbar.paddingRight, activity.toolbar.paddingBottom
        )
        activity.selectionToolbar.layoutParams.height = size
        activity.selectionToolbar.layoutParams = activity.selectionToolbar.layoutParams
        activity.selectionToolbar.setPadding(
            activity.selectionToolbar.paddingLeft,
            barInsets,
            activity.selectionToolbar.paddingRight,
            activity.selectionToolbar.paddingBottom
        )
        return insets
    }
}
