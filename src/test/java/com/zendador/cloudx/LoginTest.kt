/*
 * Compose UI tests of the login screen, reached the way a user reaches it: tapping the avatar in
 * the home drawer. Setup builds the home activity and clicks the avatar. It then launches the
 * recorded intent with ActivityScenario, because Robolectric only records started activities. The
 * empty compose rule launches nothing itself and finds the nodes of the login screen once it is
 * shown. Tests type into text fields by index, tap the login button and wait for messages or for
 * the screen to finish. They check "user_id" and "cookie" in the "settings" preferences, or the
 * SMS code the fake server recorded.
 */
package com.zendador.cloudx

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.zendador.cloudx.ui.home.MainActivity
import com.zendador.cloudx.ui.login.LoginActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private lateinit var home: ActivityController<MainActivity>
    private lateinit var login: LoginActivity

    /** Opens the login screen as a user does, with nothing stored: the avatar in the drawer header. */
    @Before
    fun start() {
        TestServer.start()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
        home.get().avatarView.performClick()
        // The intent recorded from the avatar click is launched here, and the instance is kept so
        // that tests can check isFinishing.
        ActivityScenario.launch<LoginActivity>(shadowOf(home.get()).nextStartedActivity).onActivity { login = it }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Each check runs after the UI is idle, and the wait gives up after 10 seconds.
     */
    private fun waitFor(done: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); done() }

    /** Types [text] into field [index] of the page shown. */
    private fun type(index: Int, text: String) = rule.onAllNodes(hasSetTextAction())[index].performTextInput(text)

    /**
     * Matching the text together with a click action singles out the login button; onNode fails
     * when more than one node matches.
     */
    private fun tapLogin() = rule.onNode(hasText("登录") and hasClickAction()).performClick()

    private fun logIn(phone: String, password: String) {
        type(0, phone)
        type(1, password)
        tapLogin()
    }

    private fun openTab(label: String) {
        rule.onNodeWithText(label).performClick()
        rule.waitForIdle()
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        logIn("13800000001", "wrong")
        waitFor { shown("登录失败：手机号或密码错误") }
        // A failed login leaves "user_id" unset, so the empty default is returned.
        assertEquals("", prefs.getString("user_id", ""))
    }

    @Test
    fun theRightPasswordStoresTheLoginClosesAndFillsTheHeader() {
        assertEquals("未登录", home.get().statusText.text.toString())
        logIn("13800000001", "secret1")
        // On success the login screen finishes itself, after storing the user id and a cookie that
        // ends with the session token.
        waitFor { login.isFinishing }
        assertEquals("9001", prefs.getString("user_id", null))
        assertTrue(prefs.getString("cookie", "")!!.endsWith("MUSIC_U=token-9001"))
        // Pausing and resuming the home screen makes it read the stored login again, and the
        // header then shows the account's nickname.
        home.pause().resume()
        TestServer.waitFor { home.get().statusText.text.toString() == "听风的人" }
    }

    @Test
    fun aCodeIsNotSentToATenDigitNumber() {
        openTab("验证码")
        // Ten digits is one short of a phone number, so the request is refused before any code is
        // sent.
        type(0, "1380000000")
        rule.onNodeWithText("获取").performClick()
        waitFor { shown("请输入正确的手机号") }
        // The fake server recorded no code for that number.
        assertNull(TestServer.server.smsCode("1380000000"))
    }

    @Test
    fun theCodeFromTheServerLogsIn() {
        openTab("验证码")
        type(0, "13800000002")
        rule.onNodeWithText("获取").performClick()
        waitFor { shown("验证码发送成功") }
        // The code is read back from the fake server, which records each code it sends.
        type(1, TestServer.server.smsCode("13800000002"))
        tapLogin()
        waitFor { login.isFinishing }
        assertEquals("9002", prefs.getString("user_id", null))
    }

    @Test
    fun theWebLoginStoresTheCookie() {
        openTab("网页")
        val webView = find(login.window.decorView)!!
        // Robolectric's WebView loads no page: the form is posted here, as the page would.
        val form = FormBody.Builder().add("phone", "13800000001").add("password", "secret1").build()
        // The response's Set-Cookie headers are copied into the WebView cookie store, as a real
        // page load would leave them.
        OkHttpClient().newCall(Request.Builder().url(ApiClient.webLoginUrl).post(form).build()).execute().use { response ->
            response.headers("Set-Cookie").forEach { CookieManager.getInstance().setCookie(ApiClient.webLoginUrl, it) }
        }
        // Calling onPageFinished makes the screen's web client read the cookies and store the
        // session in the preferences.
        webView.webViewClient.onPageFinished(webView, ApiClient.webLoginUrl)
        assertTrue(prefs.getString("cookie", "")!!.contains("MUSIC_U=token-9001"))
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
