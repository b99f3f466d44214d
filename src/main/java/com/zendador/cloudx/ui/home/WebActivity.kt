package com.zendador.cloudx.ui.home

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.api.ApiClient
import app.download.DownloadActivity

/**
 * The web login page; once the page has set the login cookie, the cookie and the user id it
 * carries are stored and the page closes.
 */
class WebActivity : DownloadActivity() {

    val webView by lazy { WebView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val cookie = CookieManager.getInstance().getCookie(url) ?: return
                if (!cookie.contains("MUSIC_U=")) return
                val userId = cookie.split(";").map { it.trim() }.firstOrNull { it.startsWith("USER_ID=") }
                prefs.setUserId(userId?.removePrefix("USER_ID=") ?: "")
                prefs.setCookie(cookie)
                finish()
            }
        }
        webView.loadUrl(ApiClient.webLoginUrl)
    }
}
