/*
 * Robolectric tests of the playlist and album screen. PlayListActivity is opened with "type" and
 * "id" extras and fetches its songs from the test server. loaded waits until the expected count
 * arrives, then lays out a tall list so that rows can be clicked. Tests check the header, refresh,
 * the failure text and multi-select, where long-pressing a row enters selection mode. The
 * selection actions then select all, invert the selection or download it. Setup registers the
 * document folder as "saf_uri", so that the selection download has somewhere to write.
 */
package com.zendador.cloudx

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.download.ViewModelFactory
import app.playlist.ui.PlayListCallbacks
import app.ui.DownloadViewModel
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.ui.playList.PlayListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayListTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A fresh lazy on each read calls ViewModelFactory(app, 0) every time the tests look at the
     * queues.
     */
    private val viewModel get() = lazy(ViewModelFactory(app, 0)).value as DownloadViewModel

    @Before
    fun setUp() {
        TestServer.start()
        Robolectric.setupContentProvider(FolderProvider::class.java, FolderProvider.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("saf_uri", FolderProvider.treeUri.toString()).commit()
    }

    private fun open(type: String, id: String): PlayListActivity {
        val intent = Intent(app, PlayListActivity::class.java).putExtra("type", type).putExtra("id", id)
        return Robolectric.buildActivity(PlayListActivity::class.java, intent).setup().get()
    }

    /**
     * Waits until exactly [size] songs are loaded, then uses a 4000-tall layout so that all rows
     * get view holders.
     */
    private fun loaded(type: String, id: String, size: Int) = open(type, id).also { activity ->
        TestServer.waitFor { activity.musics.size == size }
        activity.recyclerView.measure(0, 0)
        activity.recyclerView.layout(0, 0, 1000, 4000)
    }

    @Test
    fun aPlaylistShowsItsHeaderAndSongs() {
        val activity = loaded("playlist", "301", 5)
        assertEquals(listOf("夜航星", "星光", "Polar Star", "Starfall", "星河与南风"), activity.musics.map { it.name })
        // collapsingToolbar is read through value and cast, and its title is the playlist's name.
        assertEquals("星空精选", activity.collapsingToolbar.value.let { (it as com.google.android.material.appbar.CollapsingToolbarLayout).title })
        assertEquals("ID: 301", (activity.collapsingToolbar.value as com.google.android.material.appbar.CollapsingToolbarLayout).subtitle)
        assertTrue(!activity.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun anAlbumShowsItsHeaderAndSongs() {
        val activity = loaded("album", "201", 3)
        assertEquals(listOf("夜航星", "星光", "远方的灯塔"), activity.musics.map { it.name })
        assertEquals("夜航", activity.playList.name)
    }

    @Test
    fun aRefreshReloadsTheSongs() {
        val activity = loaded("playlist", "301", 5)
        // Shrinking the list to 200 high lets the scroll below move it, so a refresh and a scroll
        // to the end can overlap.
        activity.recyclerView.layout(0, 0, 1000, 200)
        PlayListCallbacks(activity).onRefresh()
        activity.recyclerView.scrollBy(0, 100_000)
        // After refresh the list still has exactly 5 songs, with no duplicates from the scroll,
        // and the spinner is off.
        TestServer.waitFor { activity.musics.size == 5 && !activity.swipeRefreshLayout.isRefreshing }
    }

    @Test
    fun anUnknownIdShowsTheFailure() {
        // The server has no playlist 999, so the failure text appears and no songs are loaded.
        val activity = open("playlist", "999")
        TestServer.waitFor { TestServer.texts(activity.window.decorView).contains("获取失败") }
        assertTrue(activity.musics.isEmpty())
    }

    @Test
    fun selectAllThenDownloadQueuesEverySong() {
        val activity = loaded("playlist", "302", 4)
        // A long press on a row opens the selection toolbar.
        activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.music_item).performLongClick()
        assertEquals(View.VISIBLE, activity.selectionToolbar.visibility)
        activity.selectionToolbar.menu.performIdentifierAction(R.id.action_select_all, 0)
        assertEquals(4, activity.adapter.selectedSongs.size)
        activity.selectionToolbar.menu.performIdentifierAction(R.id.action_download_selected, 0)
        // The queue and the completed list are added together because some downloads may already
        // have finished; only the total of 4 matters.
        TestServer.waitFor { (viewModel.downloadingQueue.value + viewModel.completedItems.value.value).size == 4 }
        assertEquals(setOf(1004L, 1005L, 1006L, 1012L), (viewModel.downloadingQueue.value + viewModel.completedItems.value.value).map { it.music.id }.toSet())
        // Starting the download leaves selection mode and hides its toolbar.
        assertEquals(View.GONE, activity.selectionToolbar.visibility)
    }

    @Test
    fun invertSelectsTheOtherSongs() {
        val activity = loaded("playlist", "302", 4)
        // Row 1 is selected by the long press, so inverting selects rows 0, 2 and 3, and the title
        // shows the count, 3.
        activity.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.music_item).performLongClick()
        activity.selectionToolbar.menu.performIdentifierAction(R.id.action_invert_selection, 0)
        assertEquals(listOf("林间小路", "晨雾", "稻田"), activity.adapter.selectedSongs.map { (it as Music).name })
        assertEquals("已选 3 项", activity.selectionToolbar.title.toString())
    }
}
