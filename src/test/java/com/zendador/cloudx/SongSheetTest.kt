/*
 * Robolectric tests of MainActivity's search list, song sheet and multi-selection, run against the
 * local music server that TestServer starts. Before each test, searchSongs empties the
 * FolderProvider root and stores the provider's tree URI under "saf_uri" in the "settings"
 * preferences. It then builds the activity and searches for "星" through the search field, waiting
 * for five results. Tests reach list rows through row() and open the sheet by clicking the first
 * row. Every wait goes through TestServer.waitFor, which idles the main looper between checks so
 * posted work and network replies land before each assertion.
 */
package com.zendador.cloudx

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.download.ViewModelFactory
import app.music2.MusicFragment
import app.ui.DownloadViewModel
import com.google.android.material.button.MaterialButton
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SongSheetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    /**
     * A new Lazy is built and read on each access, so the factory's initializer runs every time
     * viewModel is read; the result is cast to DownloadViewModel.
     */
    private val viewModel get() = lazy(ViewModelFactory(app, 0)).value as DownloadViewModel

    @Before
    fun searchSongs() {
        TestServer.start()
        Robolectric.setupContentProvider(FolderProvider::class.java, FolderProvider.AUTHORITY)
        // Deletes files an earlier test left in the provider root, so download checks see only
        // this test's files; the !! throws if the root cannot be listed.
        FolderProvider.root.listFiles()!!.forEach { it.delete() }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // commit() writes synchronously, so the folder URI is stored before the activity is built
        // on the next line.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("saf_uri", FolderProvider.treeUri.toString()).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.action_search)
        activity.searchEditText.setText("星")
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // If five results never arrive, waitFor fails the setup with "timed out" after ten
        // seconds.
        TestServer.waitFor { activity.items.size == 5 }
    }

    private fun row(position: Int): View {
        // A fixed 1000 by 4000 layout makes the RecyclerView bind holders for the rows the tests
        // use; findViewHolderForAdapterPosition gives null for an unbound position, and the !!
        // then throws.
        activity.recyclerView.measure(0, 0)
        activity.recyclerView.layout(0, 0, 1000, 4000)
        return activity.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openSheet(): MusicFragment {
        row(0).findViewById<View>(R.id.music_item).performClick()
        // The sheet is added by a fragment transaction that has not run yet when the click
        // returns, so the tag is polled first.
        TestServer.waitFor { activity.supportFragmentManager.findFragmentByTag("MusicBottomSheet") != null }
        return activity.supportFragmentManager.findFragmentByTag("MusicBottomSheet") as MusicFragment
    }

    /**
     * Songs are counted whether they are still queued or already completed, so the check does not
     * depend on how far each download has got.
     */
    private fun downloadedIds() = (viewModel.downloadingQueue.value + viewModel.completedItems.value.value).map { it.music.id }

    @Test
    fun theSheetShowsTheSongAndCopiesItsName() {
        val view = openSheet().requireView()
        assertEquals("夜航星", view.findViewById<TextView>(R.id.sheet_name).text.toString())
        assertEquals("星河乐队", view.findViewById<TextView>(R.id.sheet_artists).text.toString())
        assertEquals("夜航", view.findViewById<TextView>(R.id.sheet_album).text.toString())
        // A long click on the name should put that name on the clipboard as the first clip item.
        view.findViewById<View>(R.id.sheet_name).performLongClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("夜航星", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun thePreviewPlaysTheCachedFile() {
        val sheet = openSheet()
        val cached = File(app.cacheDir, "preview-1001.mp3")
        // Registers the cached path with Robolectric's ShadowMediaPlayer, with 1000 ms duration
        // and no preparation delay, so the shadow player can prepare and play that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        sheet.playButton.performClick()
        TestServer.waitFor { sheet.playbackHolder != null }
        assertEquals(cached, sheet.cachedFile)
        // A non-empty file shows the preview was fetched into the cache before playback.
        assertTrue(cached.length() > 0)
        val player: MediaPlayer = sheet.playbackHolder!!.mediaPlayer!!
        TestServer.waitFor { player.isPlaying }
        assertEquals(View.VISIBLE, sheet.pauseButton.visibility)
        assertEquals(View.GONE, sheet.playButton.visibility)
    }

    @Test
    fun aLevelButtonDownloadsAtThatLevel() {
        val levels = openSheet().requireView().findViewById<android.view.ViewGroup>(R.id.sheet_levels)
        // Picks the level button by its label; first() throws NoSuchElementException if no button
        // has that text.
        val lossless = (0 until levels.childCount).map { levels.getChildAt(it) as MaterialButton }.first { it.text == "无损" }
        lossless.performClick()
        // The downloaded file is named "[level]name-artists.mp3" in the provider root, and the
        // wait also requires a completed item in the view model.
        TestServer.waitFor { File(FolderProvider.root, "[无损]夜航星-星河乐队.mp3").exists() && viewModel.completedItems.value.value.isNotEmpty() }
        assertEquals("lossless", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("music_level", null))
    }

    @Test
    fun selectedSongsAreDownloadedTogether() {
        // The long click starts selection mode with row 0 selected; the plain clicks on rows 2 and
        // 3 then add to the selection, giving three songs.
        row(0).findViewById<View>(R.id.music_item).performLongClick()
        assertEquals(View.VISIBLE, activity.actionToolbar.visibility)
        row(2).findViewById<View>(R.id.music_item).performClick()
        row(3).findViewById<View>(R.id.music_item).performClick()
        assertEquals("已选择 3 首", activity.actionToolbar.title.toString())
        activity.actionToolbar.menu.performIdentifierAction(R.id.action_download, 0)
        TestServer.waitFor { downloadedIds().size == 3 }
        // Compared as a set, so the order of queue and completed items does not matter, while the
        // size check above excludes duplicates.
        assertEquals(setOf(1001L, 1003L, 1009L), downloadedIds().toSet())
        assertTrue(activity.adapter.selectedSongs.isEmpty())
    }

    @Test
    fun backLeavesSelection() {
        row(1).findViewById<View>(R.id.music_item).performLongClick()
        assertTrue(activity.adapter.selectionMode)
        // In selection mode, back must end the selection and restore the search toolbar instead of
        // finishing the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        TestServer.waitFor { activity.actionToolbar.visibility == View.GONE }
        assertFalse(activity.adapter.selectionMode)
        assertEquals(View.VISIBLE, activity.searchToolbar.visibility)
        assertFalse(activity.isFinishing)
    }
}
