package app.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core2.ActionDispatcher
import app.download.MusicDownloader
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.logic.model.MusicDownloadRules
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * The downloads of the whole app: one instance, kept in the shared store.
 */
class DownloadViewModel(application: Application) : AndroidViewModel(application) {
    /** Songs queued or failed; DownloadProgressReceiver moves each finished one to [completedItems]. */
    @JvmField
    val downloadingQueue = MutableStateFlow<List<DownloadItemUi>>(emptyList())

    /** Downloaded songs, read from the saved "completed_music" list on first use. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val completedItems: Lazy<MutableStateFlow<List<DownloadItemUi>>> =
        lazy(ActionDispatcher(12, application) as () -> MutableStateFlow<List<DownloadItemUi>>)

    /** The song file of the preview, or null when it could not be had. */
    @JvmField
    val downloadedFile = MutableLiveData<File?>()

    private val queueLock = Mutex()

    private val pendingBatches = AtomicInteger()

    /** The last timestamp given; each queued item gets a later one, its identity in the queue. */
    private val lastTimeStamp = AtomicLong()

    /**
     * Queues [musics] and downloads them one by one into [folder]; once no batch is left waiting,
     * DOWNLOAD_FINISHED is broadcast.
     */
    fun download(context: Context, musics: List<Music>, level: String, cookie: String, folder: DocumentFile, rules: MusicDownloadRules) {
        val items = musics.map { music ->
            val timeStamp = lastTimeStamp.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }
            DownloadItemUi(music, 0, DownloadStatus.DOWNLOADING, timeStamp)
        }
        downloadingQueue.update { it + items }
        val appContext = context.applicationContext
        pendingBatches.incrementAndGet()
        viewModelScope.launch(Dispatchers.IO) {
            queueLock.withLock {
                items.forEach { MusicDownloader().download(appContext, it, level, cookie, folder, rules) }
                if (pendingBatches.decrementAndGet() == 0) {
                    appContext.sendBroadcast(Intent("DOWNLOAD_FINISHED").setPackage(appContext.packageName))
                }
            }
        }
    }
}
