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
}
