/*
 * Copies the artists string fixed at construction to the system clipboard on a long press, using
 * the owning fragment's context, then shows a short confirmation toast.
 */
package app.music2

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast

class CopyArtistsClickListener(
    val owner: MusicFragment,
    val artists: String
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        val fragment = owner
        val context = fragment.requireContext()
        val artistsName = artists
        val clipboard =
            context.getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                "musicArtists",
                artistsName
            )
        )
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true
    }
}
