/*
 * Runs one of several UI tasks chosen by an integer id, with `receiver` and `extra` cast to
 * whatever that id expects. Id 0 fetches a track's cover through Glide as a file and copies it
 * into the download folder as a new JPEG document. Id 3 loads a stored URI string from preferences
 * into a Compose state. Id 4 copies a path to the clipboard and toasts. Id 2 reports a login
 * result through a string callback. Ids it does not handle return null; handled ids return Unit.
 */
package app.music2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.zendador.cloudx.ui.settings.SettingsActivity
import app.download.DownloadActivity
import app.login.screen.LoginResult
import app.login.screen.ErrorResult
import app.login.screen.IdleResult
import app.login.screen.LoadingResult
import app.login.screen.SuccessResult
import app.util.showMessage
import kotlinx.coroutines.CoroutineScope

class HomeSuspendAction(
    private val actionId: Int,
    private val receiver: Any?,
    private val extra: Any?
) {
    /**
     * Leaves `receiver` null, and every handled branch casts `receiver` to a non-null type.
     */
    constructor(actionId: Int, extra: Any?) : this(actionId, null, extra)

    suspend fun run(scope: CoroutineScope) = when (actionId) {
        0 -> {
            val fragment = receiver as MusicFragment
            // Replaces each of \ / : * ? " < > | with a space, so "A/B" becomes "A B" and the name
            // can be used as a file name.
            val name = Regex("[\\\\/:*?\"<>|]")
                .replace(fragment.music.name, " ")

            // `submit().get()` blocks the current thread until Glide has the image cached as a
            // local file.
            val bitmapFile = Glide.with(fragment.requireContext())
                .asFile()
                .load(fragment.music.album.picUrl)
                .submit()
                .get()

            val activity = fragment.requireContext() as DownloadActivity
            val coverView = extra as ShapeableImageView

            // If the folder is null or `createFile` returns null, nothing is written and no
            // message is shown.
            activity.downloadFolder?.let { folder ->
                folder.createFile("image/jpeg", name)?.let { file ->
                    activity.contentResolver
                        .openOutputStream(file.uri)
                        ?.use { out ->
                            bitmapFile.inputStream().use { it.copyTo(out) }
                        }
                        .also {
                            // `also` runs even when `openOutputStream` returned null, so the
                            // message appears whenever the file was created.
                            coverView.showMessage("已保存封面至下载目录")
                        }
                }
            }
            // Makes the branch yield Unit rather than the value of the `let` chain.
            Unit
        }
        3 -> {
            val activity           = receiver as SettingsActivity
            val sharedPreferences  = activity.prefs.target as SharedPreferences
            val uriString          = sharedPreferences.getString("saf_uri", null)
            // When no string is stored under "saf_uri", the state keeps its current value.
            if (uriString != null) {
                (extra as MutableState<Uri>).value = Uri.parse(uriString)
            }
            Unit
        }
        4 -> {
            val context   = receiver as Context
            val pathText   = extra   as String
            val clipboard  = context
                .getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager
            val clip       = ClipData.newPlainText("downloadPath", pathText)

            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }
        2 -> {
            val onMessage = extra   as (String) -> Unit
            val result    = receiver as LoginResult

            // `IdleResult` and `LoadingResult` produce no message; only errors and success reach
            // `onMessage`.
            when (result) {
                is ErrorResult   -> onMessage(result.message)
                IdleResult, LoadingResult -> {  }
                is SuccessResult -> onMessage("验证码发送成功")
            }
        }
        else -> null
    }
}
