package app.core2

import app.download.MusicDownloader
import app.ui.DownloadViewModel
import com.zendador.cloudx.logic.model.Music
import kotlinx.coroutines.CoroutineScope
import java.io.File

// Coroutine body shared by several suspend lambdas; stateIndex selects which one runs.
class TaskCoroutine(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    completion: Any?,
    @JvmField val stateIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (stateIndex) {
            4 -> {
                // Read before the download so the result posts to the same target.
                val downloadedFile = (fourth as DownloadViewModel).downloadedFile
                val music = first as Music
                val directory = second as File
                val fileName = third as String
                // Failures are captured, never rethrown. A thrown download error and a result that
                // is not a File are treated the same way.
                val outcome = runCatching { MusicDownloader().download(music, directory, fileName) }
                // The file is posted when the download succeeded; on a failure null is posted
                // instead.
                downloadedFile.postValue(outcome.getOrNull())
            }
        }
    }
}
