/*
 * Each call casts payload to the type its kind expects and returns either a value or Unit. Any
 * kind other than 12, 13, 19 and 20 gives null, and a payload of the wrong type throws
 * ClassCastException.
 */
package app.core2

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabsIntent
import app.music2.MusicFragment
import app.ui.DownloadItemListTypeToken
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow

/** Runs one of several small actions, chosen by [kind], on [payload]. */
class ActionDispatcher(
    val kind: Int,
    val payload: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(): Any? {
        return when (kind) {
            12 -> {
                val context: Context = payload as Application
                // The token carries the full generic list type, which Gson needs because a plain
                // class literal loses it to erasure.
                val type = DownloadItemListTypeToken().type
                val gson = Gson()
                val sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                val list: List<*>? = gson.fromJson(sharedPreferences.getString("completed_music", ""), type)
                // A null parse result is replaced by an empty list, so the returned flow never
                // starts out holding null.
                MutableStateFlow(list ?: emptyList<Any>())
            }
            13 -> {
                val fragment = payload as MusicFragment
                // Puts the player controls into their stopped state: play shows instead of pause,
                // and the slider returns to its start.
                fragment.pauseButton.visibility = View.GONE
                fragment.playButton.visibility = View.VISIBLE
                fragment.progressSlider.value = 0.0f
                Unit
            }
            19 -> {
                // Opens the system folder picker; the launcher's callback receives the chosen tree.
                (payload as ActivityResultLauncher<Uri?>).launch(null)
                Unit
            }
            20 -> {
                // Opens the project page as a Custom Tab.
                val context = payload as Context
                // The tab uses the builder's default settings and is launched from the given
                // context.
                CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse("https://code.example/project"))
                Unit
            }
            else -> null
        }
    }
}
