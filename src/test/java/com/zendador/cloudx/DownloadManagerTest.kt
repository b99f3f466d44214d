/*
 * Robolectric tests of the download manager screen, which has a downloading tab and a completed
 * tab. Before each test, two completed items are written as JSON under "completed_music" in the
 * "settings" preferences, and only then is the activity built, so the completed tab starts with
 * those two rows. The rows and row helpers switch the pager, wait for the page's fragment view,
 * and force a layout so that view holders exist to click. Each test then acts through clicks, menu
 * actions or direct writes to the view model's lists. It checks both the view model's lists and
 * the saved preference string.
 */
package com.zendador.cloudx

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadActivity
import app.download.ViewModelFactory
import app.ui.DownloadAdapter
import app.ui.DownloadItemUi
import app.ui.DownloadStatus
import app.ui.DownloadViewModel
import com.google.gson.Gson
import com.zendador.cloudx.logic.model.Album
import com.zendador.cloudx.logic.model.Artist
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * Each read makes a new lazy, so ViewModelFactory(app, 0) runs every time; the assertions
     * depend on it yielding the view model the screen updates.
     */
    private val viewModel get() = lazy(ViewModelFactory(app, 0)).value as DownloadViewModel
    /**
     * Id 1002 lets the detail dialog test match "音乐ID：1002"; artist 101 appears as "星河乐队(101)".
     */
    private val song = Music("星光", listOf(Artist("星河乐队", 101)), Album("夜航", 201, ""), 1002)
    private val other = Music("晨雾", listOf(Artist("林间", 102)), Album("森林之歌", 202, ""), 1006)
    private lateinit var activity: DownloadManagerActivity

    @Before
    fun open() {
        TestServer.start()
        // Both items are at progress 100 with status COMPLETED, with last values 1L and 2L, so the
        // completed tab shows song first and other second.
        val completed = listOf(DownloadItemUi(song, 100, DownloadStatus.COMPLETED, 1L), DownloadItemUi(other, 100, DownloadStatus.COMPLETED, 2L))
        // commit writes synchronously, so the list is stored before the activity below reads it at
        // startup.
        prefs.edit().putString("completed_music", Gson().toJson(completed)).commit()
        activity = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
    }

    /** The rows of page [page], laid out. */
    private fun rows(page: Int): RecyclerView {
        // Fragments are looked up by the tag "f" plus the page index, which is how the pager's
        // fragment adapter tags them.
        activity.viewPager.currentItem = page
        TestServer.waitFor { activity.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
        val list = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // measure(0, 0) passes unspecified specs, and the fixed 1000 by 2000 layout then gives the
        // list room to bind its first rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    /**
     * Returns the item view at [position], laying the list out again on each check because rows
     * can arrive after the first layout.
     */
    private fun row(list: RecyclerView, position: Int): View {
        TestServer.waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theScreenOpensWithBothTabs() {
        // The downloading tab is shown first, and the delete-all action is only visible once the
        // completed tab is selected.
        assertEquals(2, activity.tabLayout.tabCount)
        assertEquals("正在下载", activity.tabLayout.getTabAt(0)!!.text)
        assertEquals("已完成", activity.tabLayout.getTabAt(1)!!.text)
        assertFalse(activity.toolbar.menu.findItem(R.id.deleteAll).isVisible)
        rows(1)
        assertTrue(activity.toolbar.menu.findItem(R.id.deleteAll).isVisible)
    }

    @Test
    fun aCompletedItemShowsItsDetailsAndCopiesThem() {
        // Clicking the first completed row (song, id 1002) opens its detail dialog.
        row(rows(1), 0).performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is picked from the dialog's texts as the one starting with "标题", so the
        // button labels are skipped.
        val message = TestServer.texts(dialog.window!!.decorView).first { it.startsWith("标题") }
        assertTrue(message.startsWith("标题：星光\n音乐ID：1002\n艺术家：星河乐队(101)"))
        // The positive button copies the whole message, which must then equal the clipboard's
        // first item exactly.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { app.getSystemService(ClipboardManager::class.java).primaryClip != null }
        assertEquals(message, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun deletingOneCompletedItemUpdatesTheListAndTheSavedCopy() {
        // Deleting row 0 removes song and leaves other as the only completed item.
        row(rows(1), 0).findViewById<View>(R.id.btnDelete).performClick()
        TestServer.waitFor { viewModel.completedItems.value.value.size == 1 }
        assertEquals(other, viewModel.completedItems.value.value[0].music)
        // The saved JSON must be rewritten as well, so song's title no longer appears in it while
        // other's still does.
        assertFalse(prefs.getString("completed_music", "")!!.contains("星光"))
        assertTrue(prefs.getString("completed_music", "")!!.contains("晨雾"))
    }

    @Test
    fun deletingAllAsksThenClearsTheListAndTheSavedCopy() {
        rows(1)
        // The delete-all action asks first, and nothing is cleared until the dialog's positive
        // button is pressed.
        activity.toolbar.menu.performIdentifierAction(R.id.deleteAll, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { viewModel.completedItems.value.value.isEmpty() }
        // The key is left as an empty string rather than removed; the null default tells the two
        // cases apart.
        assertEquals("", prefs.getString("completed_music", null))
    }

    @Test
    fun aFailedItemIsDeletedAloneFromItsBatchAndRetriedOnClick() {
        // Registers the temporary document folder and points "saf_uri" at it, then rebuilds the
        // activity so the download sees that folder.
        Robolectric.setupContentProvider(FolderProvider::class.java, FolderProvider.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.edit().putString("saf_uri", FolderProvider.treeUri.toString()).commit()
        activity = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
        // Id 1013 is the song with no address, so its download ends as FAILED.
        val lost = Music("失落的旋律", listOf(Artist("南风", 104)), Album("南风集", 204, ""), 1013)
        val list = rows(0)
        // Closing the gate holds other's download before its file is created, so the batch is
        // still running when the failed row is deleted.
        FolderProvider.gate = CountDownLatch(1)
        DownloadActivity.startDownload(activity, "standard", listOf(lost, other), null, list, 0)
        TestServer.waitFor { viewModel.downloadingQueue.value.any { it.status == DownloadStatus.FAILED } }
        // Deleting the failed row at position 0 must drop only lost, leaving other from the same
        // batch in the queue.
        row(list, 0).findViewById<View>(R.id.btnDelete).performClick()
        assertEquals(listOf(other), viewModel.downloadingQueue.value.map { it.music })
        FolderProvider.gate.countDown()
        // other is counted twice in completed: once from the stored list and once from this
        // download.
        TestServer.waitFor { viewModel.downloadingQueue.value.isEmpty() && viewModel.completedItems.value.value.count { it.music == other } == 2 }
        // A FAILED row is injected directly, so that clicking it retries the download; song then
        // also appears twice in completed.
        viewModel.downloadingQueue.value = listOf(DownloadItemUi(song, 0, DownloadStatus.FAILED, 5L))
        row(list, 0).performClick()
        TestServer.waitFor { viewModel.downloadingQueue.value.isEmpty() && viewModel.completedItems.value.value.count { it.music == song } == 2 }
    }

    @Test
    fun aFailedRowThatFinishesNeitherRetriesNorDeletes() {
        val list = rows(0)
        // The row is first bound as FAILED, which gives it a delete button and a click listener.
        viewModel.downloadingQueue.value = listOf(DownloadItemUi(song, 0, DownloadStatus.FAILED, 5L))
        row(list, 0)
        viewModel.downloadingQueue.value = listOf(DownloadItemUi(song, 100, DownloadStatus.COMPLETED, 5L))
        // The same item (id 5L) is changed to COMPLETED, and the test waits until the adapter's
        // current list holds the new status.
        TestServer.waitFor { ((list.adapter as DownloadAdapter).currentList[0] as DownloadItemUi).status == DownloadStatus.COMPLETED }
        val row = row(list, 0)
        // After the rebind, the failed-state delete button and retry listener must both be gone.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnDelete).visibility)
        assertFalse(row.hasOnClickListeners())
    }
}
