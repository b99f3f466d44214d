package app.playlist.insets

import O1.B0_2
import O1.p_2
import P1.q_2
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zendador.cloudx.ui.playList.PlayListActivity

// Serves either as a side sheet accessibility command or as the insets listener of the play list screen.
class PlayListInsetsListener : q_2, p_2 {
    @JvmField
    val extraTop: Int
    @JvmField
    val owner: Any

    constructor(extraTop: Int, owner: PlayListActivity) {
        this.extraTop = extraTop
        this.owner = owner
    }

    constructor(owner: SideSheetBehavior<*>, extraTop: Int) {
        this.owner = owner
        this.extraTop = extraTop
    }

    /**
     * Valid only with the SideSheetBehavior constructor; otherwise the cast throws.
     */
    override fun f(view: View): Boolean {
        (owner as SideSheetBehavior<*>).w(extraTop)
        return true
    }

    override fun h(view: View, insets: B0_2): B0_2 {
        // Valid only with the PlayListActivity constructor. Both toolbars grow by the bar inset
        // and pad their content below it.
        val activity = owner as PlayListActivity
        val barInsets = insets.a.g(1).b
        // E.g. inset 24 with extraTop 56 gives height 80.
        val size = barInsets + extraTop
        activity.toolbar.layoutParams.height = size
        // Reassigning the params requests a layout so the new height applies.
        activity.toolbar.layoutParams = activity.toolbar.layoutParams
        activity.toolbar.setPadding(
            activity.toolbar.paddingLeft, barInsets,
            activity.toolbar.paddingRight, activity.toolbar.paddingBottom
        )
        activity.multiSelectToolbar.layoutParams.height = size
        activity.multiSelectToolbar.layoutParams = activity.multiSelectToolbar.layoutParams
        activity.multiSelectToolbar.setPadding(
            activity.multiSelectToolbar.paddingLeft,
            barInsets,
            activity.multiSelectToolbar.paddingRight,
            activity.multiSelectToolbar.paddingBottom
        )
        return insets
    }
}
