/*
 * Robolectric tests of the home screen's navigation drawer. Before each test a cookie is stored,
 * so the header starts logged in, and the main activity is built. Each test chooses drawer items
 * through select, which performs the menu action and idles the main looper. It then checks the
 * activity that was started or the dialog shown, using dialog and confirm for the latest dialog.
 * One test covers the playlist import's id check, and one the logout.
 */
package com.zendador.cloudx

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity
import com.zendador.cloudx.ui.home.MainActivity
import com.zendador.cloudx.ui.playList.PlayListActivity
import com.zendador.cloudx.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private lateinit var activity: MainActivity

    @Before
    fun open() {
        TestServer.start()
        // A stored cookie makes the header show "已登录", which the logout test relies on.
        prefs.edit().putString("cookie", "MUSIC_U=token-9001").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun select(id: Int) {
        activity.navigationView.menu.performIdentifierAction(id, 0)
        // Idling lets work posted by the menu action run, so a started activity or a dialog can be
        // observed.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun dialog(): AlertDialog {
        // Returns the newest showing dialog; callers must dismiss or confirm it before the next
        // selection, or the same one is found again.
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun eachItemOpensItsScreenOrDialog() {
        select(R.id.nav_download_manager)
        // nextStartedActivity consumes the recorded intent, so each check sees only the activity
        // started by the selection before it.
        assertEquals(DownloadManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        select(R.id.nav_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Each item maps to the title its dialog must show; dismissing it makes the next loop pass
        // find a new dialog.
        for ((id, title) in listOf(R.id.nav_import_playlist to "解析歌单", R.id.nav_import_album to "解析专辑", R.id.nav_sponsor to "赞助", R.id.nav_logout to "提示")) {
            select(id)
            assertTrue(TestServer.texts(dialog().window!!.decorView).contains(title))
            dialog().dismiss()
        }
    }

    @Test
    fun theImportDialogChecksTheIdAndOpensThePlaylist() {
        select(R.id.nav_import_playlist)
        // A non-numeric id is rejected, no activity is started, and the error text appears in the
        // home window.
        dialog().findViewById<EditText>(R.id.edittext_import_playlist)!!.setText("abc")
        confirm(dialog())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(TestServer.texts(activity.window.decorView).contains("请输入正确的歌单ID或链接"))
        select(R.id.nav_import_playlist)
        // A numeric id opens PlayListActivity with "id" set to the typed value and "type" set to
        // "playlist".
        dialog().findViewById<EditText>(R.id.edittext_import_playlist)!!.setText("123")
        confirm(dialog())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayListActivity::class.java.name, intent.component!!.className)
        assertEquals("123", intent.getStringExtra("id"))
        assertEquals("playlist", intent.getStringExtra("type"))
    }

    @Test
    fun logoutClearsTheLoginAndTheHeader() {
        assertEquals("已登录", activity.statusText.text.toString())
        select(R.id.nav_logout)
        confirm(dialog())
        // Logout stores an empty cookie rather than removing the key, and the header switches to
        // "未登录".
        assertEquals("", prefs.getString("cookie", null))
        assertEquals("未登录", activity.statusText.text.toString())
    }
}
