/*
 * Compose UI tests of the settings screen, which the rule launches before each test. tap scrolls
 * an entry into view and clicks it, and waitForText waits up to 10 seconds for a text to appear.
 * The tests check stored preferences directly. The naming rule test also runs a real download
 * through FolderProvider to see the file name the rule produces. The update tests use the test
 * server's release data, and one points ApiClient at a missing path to get an error.
 */
package com.zendador.cloudx

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.api.ApiClient
import app.download.DownloadActivity
import app.download.ViewModelFactory
import app.ui.DownloadViewModel
import com.zendador.cloudx.logic.model.Album
import com.zendador.cloudx.logic.model.Artist
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.ui.home.MainActivity
import com.zendador.cloudx.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<SettingsActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        TestServer.start()
    }

    /**
     * Entries lower in the list may be off screen, so each one is scrolled to before it is
     * clicked.
     */
    private fun tap(text: String) = composeRule.onNodeWithText(text).performScrollTo().performClick()

    private fun waitForText(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theNamingRuleNamesTheNextDownload() {
        // The download needs the temporary folder, emptied of earlier files, plus the notification
        // permission and "saf_uri".
        Robolectric.setupContentProvider(FolderProvider::class.java, FolderProvider.AUTHORITY)
        FolderProvider.root.listFiles()!!.forEach { it.delete() }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.edit().putString("saf_uri", FolderProvider.treeUri.toString()).commit()
        tap("文件命名规则")
        // The field is found by the default rule it shows and replaced with one that puts the
        // artists first.
        composeRule.onNode(hasSetTextAction() and hasText("\${level}\${name}-\${artists}")).performTextReplacement("\${artists} - \${name}")
        composeRule.onNodeWithText("保存").performClick()
        assertEquals("\${artists} - \${name}", prefs.getString("download_file_name", null))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A single Music is passed with a null list, and the file must be named by the new rule:
        // "星河乐队 - 夜航星.mp3".
        DownloadActivity.startDownload(home, "standard", null, Music("夜航星", listOf(Artist("星河乐队", 101)), Album("夜航", 201, ""), 1001), home.recyclerView, 0)
        val viewModel = lazy(ViewModelFactory(app, 0)).value as DownloadViewModel
        TestServer.waitFor { viewModel.completedItems.value.value.any { it.music.id == 1001L } }
        assertTrue(File(FolderProvider.root, "星河乐队 - 夜航星.mp3").exists())
    }

    @Test
    fun theChosenEncodingAndQualityAreStored() {
        tap("保存歌词文件编码")
        composeRule.onNodeWithText("GBK").performClick()
        tap("默认下载音质")
        composeRule.onNodeWithText("无损").performClick()
        assertEquals("GBK", prefs.getString("lrc_encoding", null))
        // The default passed here is true, so the check passes only if choosing a fixed quality
        // stored auto_level as false.
        assertFalse(prefs.getBoolean("auto_level", true))
        assertEquals("lossless", prefs.getString("music_level", null))
    }

    @Test
    fun theUpdateCheckShowsTheReleaseNoteDownloadsTheUpdateAndCloses() {
        // The version check shows the server's release note, and "立即更新" downloads update.apk into
        // the app's external files folder.
        tap("应用版本")
        waitForText("新版本可用: 修复了若干问题，新增歌词编码选择")
        composeRule.onNodeWithText("立即更新").performClick()
        val file = File(app.getExternalFilesDir(null), "update.apk")
        composeRule.waitUntil(10_000) { file.exists() && file.readText() == "update" }
        // Going back closes the update dialog, which the wait below confirms by the button's
        // disappearance.
        Espresso.pressBack()
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("立即更新").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aServerErrorShowsItsMessage() {
        // ApiClient.baseUrl is shared by all tests, so the original value is restored in finally
        // even when the wait fails.
        val baseUrl = ApiClient.baseUrl
        ApiClient.baseUrl = baseUrl + "missing/"
        try {
            tap("应用版本")
            waitForText("服务器返回错误")
        } finally {
            ApiClient.baseUrl = baseUrl
        }
    }
}
