/*
 * Bottom sheet showing a song's cover, name, album and artists, with long presses to copy them and
 * a dialog to save the cover. Its play button either resumes an existing player or asks the
 * download view model for a cached preview file, which is played when that model's shared file
 * changes while this sheet waits. Level buttons remember the choice when the setting allows and
 * hand the song and level to onDownload.
 */
package app.music2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.core2.ActionFunction
import app.core2.TaskCoroutine
import app.download.ViewModelFactory
import app.player.PlaybackHolder
import app.ui.ActionDialogClickListener
import app.ui.DownloadViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.zendador.cloudx.R
import com.zendador.cloudx.logic.model.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The song sheet: details, a preview played from the cache, and downloads at a chosen level
 * through [onDownload].
 */
class MusicFragment(val music: Music, private val onDownload: (Music, String) -> Any?) : BottomSheetDialogFragment() {
    /**
     * These views are set in onViewCreated; PairCallback kind 9 reads progressSlider and throws
     * when it is not yet set.
     */
    lateinit var progressSlider: Slider
    lateinit var playButton: MaterialButton
    lateinit var pauseButton: MaterialButton
    lateinit var progress: View
    var cachedFile: File? = null
    var playbackHolder: PlaybackHolder? = null
    private var waitingForPreview = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_music, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cover = view.findViewById<ShapeableImageView>(R.id.sheet_cover)
        val artists = music.artists.joinToString("/") { it.name }
        Glide.with(this).load(music.album.picUrl).into(cover)
        view.findViewById<TextView>(R.id.sheet_name).apply {
            text = music.name
            setOnLongClickListener(CopyNameClickListener(this@MusicFragment, 0))
        }
        view.findViewById<TextView>(R.id.sheet_album).apply {
            text = music.album.name
            setOnLongClickListener(CopyNameClickListener(this@MusicFragment, 1))
        }
        view.findViewById<TextView>(R.id.sheet_artists).apply {
            text = artists
            setOnLongClickListener(CopyArtistsClickListener(this@MusicFragment, artists))
        }
        cover.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("保存封面")
                .setMessage("将封面保存至下载目录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", ActionDialogClickListener(2, this, cover))
                .show()
        }
        progressSlider = view.findViewById(R.id.sheet_slider)
        playButton = view.findViewById(R.id.sheet_play)
        pauseButton = view.findViewById(R.id.sheet_pause)
        progress = view.findViewById(R.id.sheet_progress)
        val viewModel = lazy(ViewModelFactory(requireActivity().application, 0)).value as DownloadViewModel
        // The shared file holds the last preview of any sheet, so only an answer to this sheet's
        // request is played.
        viewModel.downloadedFile.observe(viewLifecycleOwner, Observer { file ->
            if (waitingForPreview) {
                waitingForPreview = false
                ActionFunction(20, this).invoke(file)
            }
        })
        playButton.setOnClickListener {
            // Once playbackHolder holds a player, a press resumes it; otherwise the preview file
            // is fetched first.
            val player = playbackHolder?.mediaPlayer
            if (player != null) {
                player.start()
                playButton.visibility = View.GONE
                pauseButton.visibility = View.VISIBLE
            } else {
                playButton.visibility = View.GONE
                // The progress view replaces the play button while the preview file is fetched.
                progress.visibility = View.VISIBLE
                waitingForPreview = true
                // The preview goes to the cache as preview-<id>.mp3, the name pattern that the
                // settings screen's cache clearing deletes.
                val task = TaskCoroutine(music, requireContext().cacheDir, "preview-${music.id}.mp3", viewModel, null, 4)
                lifecycleScope.launch(Dispatchers.IO) { task.invoke(this) }
            }
        }
        pauseButton.setOnClickListener {
            // With no player, pausing only swaps the buttons.
            playbackHolder?.mediaPlayer?.pause()
            pauseButton.visibility = View.GONE
            playButton.visibility = View.VISIBLE
        }
        val levels = view.findViewById<LinearLayout>(R.id.sheet_levels)
        // Each pair is a button label and the level value handed to onDownload and stored as
        // music_level.
        for ((label, level) in listOf("标准" to "standard", "极高" to "exhigh", "无损" to "lossless", "Hi-Res" to "hires")) {
            // Equal shares of the row, so that each label shows in full.
            levels.addView(MaterialButton(requireContext()).apply {
                text = label
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                // Horizontal padding is dropped and vertical padding kept, giving the label more
                // width.
                setPadding(0, paddingTop, 0, paddingBottom)
                setOnClickListener {
                    // "上次选择" in the settings downloads at the level chosen here last.
                    val prefs = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    // auto_level defaults to on, so the level is remembered unless the user turned
                    // it off.
                    if (prefs.getBoolean("auto_level", true)) prefs.edit().putString("music_level", level).apply()
                    onDownload(music, level)
                    // The sheet closes after onDownload is called, whatever it returns.
                    dismiss()
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending progress ticks are removed before release, so that no 200 ms tick reads the
        // position of a released player.
        playbackHolder?.handler?.removeCallbacksAndMessages(null)
        playbackHolder?.mediaPlayer?.release()
        playbackHolder = null
    }
}
