/*
 * Bundles four download and playback actions into one callable, picked by an integer type and run
 * against a captured target and a single argument. Type 17 shows a detail dialog for a finished
 * download. Type 18 appends a finished item to the completed list stored as JSON in shared
 * preferences. Type 19 removes an item from a view model's downloading queue. Type 20 plays a
 * cached audio file in a music fragment, or shows a message when caching failed. Every handled
 * branch returns Unit and any other type returns null, so callers can tell an unhandled type from
 * a handled one.
 */
package app.core2

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import app.music2.MusicFragment
import app.player.CompletionListener
import app.player.ErrorListener
import app.player.PlaybackHolder
import app.player.PreparedListener
import app.ui.ActionDialogClickListener
import app.ui.CompletedDownloadsFragment
import app.ui.DownloadItemListTypeToken
import app.ui.DownloadItemUi
import app.ui.DownloadViewModel
import app.util.showMessage
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Function object whose behaviour is selected by [type] and which works on the captured [target].
 */
class ActionFunction(val type: Int, val target: Any?) : (Any?) -> Any? {
    constructor(type: Int, target: Any?, extra: Any?) : this(type, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        // Each type reads target and the argument as different classes, so a wrong type and
        // capture pairing fails with a ClassCastException. Any number without its own branch goes
        // to the else branch.
        when (type) {
            17 -> {
                val fragment = target as CompletedDownloadsFragment
                val item = it as DownloadItemUi
                val music = item.music
                // trimIndent strips the shared indentation of the raw string and drops its blank
                // first and last lines. The empty line inside stays, so the save time sits apart
                // from the track fields. The timestamp is passed to Date, so it is read as epoch
                // milliseconds and formatted in the device's default locale and time zone.
                val info = """
                    标题：${music.name}
                    音乐ID：${music.id}
                    艺术家：${music.artists.joinToString("、", transform = ValueMapper(27) as (Any?) -> CharSequence)}
                    专辑：${music.album.name}
                    专辑ID：${music.album.id}
                    封面：${music.album.picUrl}
                    
                    保存时间：${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(item.timeStamp))}
                    """.trimIndent()
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle("详细信息")
                builder.setMessage(info)
                builder.setNegativeButton("关闭", null)
                // The same info text is used as the dialog message and handed to the positive
                // button's listener, so both work with identical content.
                val copyListener = ActionDialogClickListener(0, fragment, info)
                builder.setPositiveButton("复制", copyListener)
                builder.show()
                return Unit
            }
            18 -> {
                val viewModel = target as DownloadViewModel
                val item = it as DownloadItemUi
                // The type token gives Gson the generic list type, so stored JSON parses into
                // DownloadItemUi elements rather than untyped maps.
                val type = DownloadItemListTypeToken().type
                val gson = Gson()
                val application = viewModel.getApplication<Application>()
                // Both a missing key and an unparsable result end up as an empty list, so the first
                // finished download writes a list of one.
                val stored = gson.fromJson<List<DownloadItemUi>?>(
                    application.getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getString("completed_music", ""), type
                )
                val completed = stored ?: emptyList()
                // The finished item is appended, and the whole list is written back.
                val json = Gson().toJson(completed.plus(item))
                // apply updates the in-memory preferences at once and writes to disk later, so
                // this call does not block on storage.
                application.getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .edit()
                    .putString("completed_music", json)
                    .apply()
                return Unit
            }
            19 -> {
                // Reading the Lazy's value creates the view model on first use if it has not been
                // created yet.
                val viewModel = (target as Lazy<*>).value as DownloadViewModel
                val item = it as DownloadItemUi
                val downloading = viewModel.downloadingQueue
                // retries until the filtered list replaces the one it was built from
                do {
                    val current = downloading.value
                    val remaining = ArrayList<DownloadItemUi>()
                    // Every entry whose timeStamp equals the item's is dropped, so the timestamp
                    // acts as the identity and the order of the rest is kept. For example, with
                    // queue stamps 5, 7, 7 and an item stamped 7, only the entry stamped 5
                    // remains.
                    for (entry in current as List<*>) {
                        if ((entry as DownloadItemUi).timeStamp == item.timeStamp) {
                            continue
                        }
                        remaining.add(entry)
                    }
                } while (!downloading.compareAndSet(current, remaining))
                return Unit
            }
            20 -> {
                val fragment = target as MusicFragment
                val file = it as File?
                if (file != null) {
                    // 标记为已缓存
                    fragment.cachedFile = file
                    // The earlier player is shut down first. Its handler's pending callbacks and
                    // messages are cleared so no queued work runs against it, then it is released
                    // and its reference set to null.
                    val previous = fragment.playbackHolder
                    if (previous != null) {
                        previous.handler?.removeCallbacksAndMessages(null)
                        previous.mediaPlayer?.release()
                        previous.mediaPlayer = null
                    }
                    // 播放缓存音频
                    val holder = PlaybackHolder()
                    val mp = MediaPlayer()
                    try { // 启动异步播放
                        mp.setDataSource(file.absolutePath)
                        mp.prepareAsync()
                        mp.setOnPreparedListener(PreparedListener(mp, holder))
                        mp.setOnErrorListener(ErrorListener())
                        mp.setOnCompletionListener(CompletionListener(holder))
                        // mediaPlayer is assigned last in the try, so a setup call that throws
                        // leaves the new holder without a player.
                        holder.mediaPlayer = mp
                    } catch (e: Exception) {
                        // 播放失败
                        mp.release()
                        // The play button comes back and the progress view hides, so the user can
                        // start again.
                        fragment.playButton.visibility = View.VISIBLE
                        fragment.progress.visibility = View.GONE
                        fragment.pauseButton.showMessage("播放失败")
                        return Unit
                    }
                    // The holder is stored only after setup succeeds. On failure the fragment
                    // keeps the earlier holder, whose player is already released and null.
                    fragment.playbackHolder = holder

                    // The controls switch to the playing state: progress hidden, pause shown and
                    // play hidden.
                    fragment.progress.visibility = View.GONE
                    fragment.pauseButton.visibility = View.VISIBLE
                    fragment.playButton.visibility = View.GONE
                    // Both callbacks capture the fragment, so holder events are routed back to it.
                    holder.onProgress = PairCallback(9, fragment)
                    holder.onCompletion = ActionDispatcher(13, fragment)
                } else { // 缓存获取失败
                    fragment.playButton.visibility = View.VISIBLE
                    fragment.progress.visibility = View.GONE
                    fragment.pauseButton.showMessage("缓存音乐失败")
                }
                return Unit
            }
            else -> return null
        }
    }
}
