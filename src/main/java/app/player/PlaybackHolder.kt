package app.player

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * The preview's player, with the handler that reports its progress and the callbacks it calls.
 */
class PlaybackHolder {
    var handler: Handler? = null
    var mediaPlayer: MediaPlayer? = null
    /** Gets the position and the length, in milliseconds. */
    var onProgress: ((Int, Int) -> Any?)? = null
    var onCompletion: (() -> Any?)? = null
}

/** Starts playback once prepared and reports the position every 200 ms while it plays. */
class PreparedListener(private val player: MediaPlayer, private val holder: PlaybackHolder) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        player.start()
        val handler = Handler(Looper.getMainLooper())
        holder.handler = handler
        handler.post(object : Runnable {
            override fun run() {
                if (holder.mediaPlayer !== player) return
                holder.onProgress?.invoke(player.currentPosition, player.duration)
                handler.postDelayed(this, 200)
            }
        })
    }
}

/** A playback error ends the preview as its end would. */
class ErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean = false
}

/** Stops the progress reports and tells the holder's owner that playback ended. */
class CompletionListener(private val holder: PlaybackHolder) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        holder.handler?.removeCallbacksAndMessages(null)
        holder.onCompletion?.invoke()
    }
}
