package app.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.music2.HomeSuspendAction
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope

/**
 * The settings screen's background work: 1 tells that the naming rule was saved, 4 copies the app
 * version (B.ClickAction 6), 19 clears the cover and preview caches (B.ClickAction 7, on the IO
 * dispatcher).
 */
class SettingsCoroutineBlock(
    private val first: Any?,
    private val second: Any?,
    completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(snackbarHostState: SnackbarHostState, completion: Any?, kind: Int) : this(snackbarHostState, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> (first as SnackbarHostState).showSnackbar("保存成功")
            4 -> HomeSuspendAction(4, first, second).run(scope)
            19 -> {
                val context = first as Context
                // Covers are in Glide's disk cache, previews are the cached preview files.
                Glide.get(context).clearDiskCache()
                context.cacheDir.listFiles { file -> file.name.startsWith("preview-") }?.forEach { it.delete() }
                (second as SnackbarHostState).showSnackbar("缓存已清除")
            }
        }
    }
}
