/*
 * Robolectric tests of the download path from the home screen's search results into a document
 * folder backed by FolderProvider. Setup empties that folder, grants the notification permission
 * and stores its tree URI as "saf_uri". downloadFirstRow runs a search, lays out the results and
 * presses the first row's download button. The tests then wait on the view model's queue and
 * completed list, and check the written files, the tags, the saved completed list and the
 * notification. The last test removes "saf_uri" to check that nothing is queued without a folder.
 */
package com.zendador.cloudx

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import app.download.ViewModelFactory
import app.ui.DownloadStatus
import app.ui.DownloadViewModel
import com.mpatric.mp3agic.Mp3File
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * Each read calls ViewModelFactory(app, 0) through a fresh lazy, so the tests always read the
     * factory's current result.
     */
    private val viewModel get() = lazy(ViewModelFactory(app, 0)).value as DownloadViewModel

    @Before
    fun setUp() {
        TestServer.start()
        Robolectric.setupContentProvider(FolderProvider::class.java, FolderProvider.AUTHORITY)
        // Files left by an earlier test are deleted, so the existence checks below see only this
        // test's output.
        FolderProvider.root.listFiles()!!.forEach { it.delete() }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.edit().putString("saf_uri", FolderProvider.treeUri.toString()).commit()
    }

    /** Searches [keyword] on the home screen and presses the download button of the first row. */
    private fun downloadFirstRow(keyword: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.action_search)
        // The search runs through the editor action, as pressing the keyboard's search key would.
        activity.searchEditText.setText(keyword)
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestServer.waitFor { activity.items.isNotEmpty() }
        // A fixed layout is forced so that the first row's view holder exists before its button is
        // clicked.
        activity.recyclerView.measure(0, 0)
        activity.recyclerView.layout(0, 0, 1000, 2000)
        activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.playbutton).performClick()
        return activity
    }

    private fun file(name: String) = File(FolderProvider.root, name)

    @Test
    fun theRowButtonDownloadsTheSongWithLyricsAndTags() {
        // Both lyric options are on, so the plain, translated and word-timed lyric files are
        // expected next to the mp3.
        prefs.edit().putBoolean("is_save_lrc", true).putBoolean("is_save_yrc", true).commit()
        downloadFirstRow("夜航星")
        TestServer.waitFor { viewModel.completedItems.value.value.any { it.music.id == 1001L } }
        assertTrue(viewModel.downloadingQueue.value.isEmpty())
        // The written mp3 is read back with mp3agic, and its ID3v2 tag must carry the title,
        // artist, album and a cover image.
        val tag = Mp3File(file("夜航星-星河乐队.mp3").path).id3v2Tag
        assertEquals("夜航星", tag.title)
        assertEquals("星河乐队", tag.artist)
        assertEquals("夜航", tag.album)
        assertTrue(tag.albumImage.isNotEmpty())
        assertEquals("[00:00.000]作词: 林间\n[00:01.000]夜色里有一颗星\n[00:03.500]照着远航的船", file("夜航星-星河乐队.lrc").readText())
        assertTrue(file("夜航星-星河乐队.translate.lrc").readText().startsWith("[00:01.000]A star in the night"))
        // The word-timed file puts a timestamp before each fragment, for example "[00:01.500]里有".
        assertTrue(file("夜航星-星河乐队.yrc.lrc").readText().startsWith("[00:01.000]夜色[00:01.500]里有[00:02.000]一颗星[00:03.500]"))
        // No romanised lyric file is written for this song.
        assertFalse(file("夜航星-星河乐队.roma.lrc").exists())
        assertTrue(prefs.getString("completed_music", "")!!.contains("夜航星"))
        // The completion notification may be posted after the completed list changes, so the test
        // waits for it separately.
        TestServer.waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications[0]
        assertEquals("全部任务已下载完成", shadowOf(notification).contentTitle.toString())
    }

    @Test
    fun aSongWithoutAnAddressEndsAsFailed() {
        downloadFirstRow("失落的旋律")
        // Id 1013 has no address, so the task stays in the queue as FAILED.
        TestServer.waitFor { viewModel.downloadingQueue.value.any { it.music.id == 1013L && it.status == DownloadStatus.FAILED } }
        // Nothing is left in the folder after the failure.
        assertTrue(FolderProvider.root.listFiles()!!.isEmpty())
    }

    @Test
    fun withoutAFolderNothingIsQueued() {
        prefs.edit().remove("saf_uri").commit()
        val activity = downloadFirstRow("星光")
        // Idling the main looper runs the posted work, so the prompt is on screen before it is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(viewModel.downloadingQueue.value.none { it.music.id == 1002L })
        assertTrue(TestServer.texts(activity.window.decorView).contains("未选择下载目录，请前往设置选择"))
    }
}
