/*
 * Handles long presses by copying either the song title or the album title of the owning
 * fragment's current music to the clipboard, then shows a short toast. The text is read when the
 * press happens, not when the listener is built. So it reflects whichever music the fragment holds
 * at that moment.
 */
package app.music2

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast

class CopyNameClickListener(
    val owner: MusicFragment,
    val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        // Only kind 0 copies the song name; every other value, such as 1 or -1, takes the album
        // branch.
        when (kind) {
            0 -> {
                val fragment = owner
                // requireContext throws if the fragment is no longer attached when the press
                // arrives.
                val context = fragment.requireContext()
                val name = fragment.music.name
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "musicName",
                        name
                    )
                )
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }

            else -> {
                val fragment = owner
                val context = fragment.requireContext()
                val albumName = fragment.music.album.name
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "musicAlbum",
                        albumName
                    )
                )
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
        }
        // Both branches consume the long press.
        return true
    }
}
