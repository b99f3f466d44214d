/*
 * Runs one of three dialog actions chosen by kind, casting target and payload to the types that
 * kind expects; the dialog and which arguments are ignored. Kind 0 copies payload text to the
 * clipboard and shows a toast, kind 1 empties the completed items and the stored "completed_music"
 * string, and any other kind starts a HomeSuspendAction on the IO dispatcher.
 */
package app.ui

import app.music2.HomeSuspendAction
import app.music2.MusicFragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.google.android.material.imageview.ShapeableImageView
import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionDialogClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // A kind that does not match the runtime types of target and payload makes these
                // casts throw ClassCastException.
                val fragment = target as CompletedDownloadsFragment
                val text = payload as String
                val context = fragment.requireContext()
                val clipboard = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                clipboard.setPrimaryClip(ClipData.newPlainText("MusicDetail", text))
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }

            1 -> {
                // Reading value on the Lazy forces the DownloadViewModel to be created if it was
                // not yet.
                val completedMusicState = ((target as Lazy<*>).value as DownloadViewModel).completedItems.value
                completedMusicState.value = emptyList()
                val activity = payload as DownloadManagerActivity
                // apply writes in the background, so the emptied "completed_music" value may not
                // be on disk when onClick returns.
                activity.getSharedPreferences(
                    "settings",
                    Context.MODE_PRIVATE
                ).edit().putString("completed_music", "").apply()
            }

            else -> {
                // Every kind other than 0 or 1, negative values included, lands here.
                val fragment = target as MusicFragment
                val sender = payload as ShapeableImageView

                val homeSuspendAction = HomeSuspendAction(
                    0,
                    fragment,
                    sender
                )

                // Launched in the fragment's lifecycleScope, so the action is cancelled with that
                // lifecycle; run gets the coroutine's own scope.
                fragment.lifecycleScope.launch(Dispatchers.IO) { homeSuspendAction.run(this) }
            }
        }
    }
}
