package com.zendador.cloudx

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import app.music.SharedViewModelStoreOwner
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.MusicServer

/** The music server of stubs/, started once for all tests, and the app pointed at it. */
object TestServer {
    val server: MusicServer by lazy {
        MusicServer.start(0).also { ApiClient.baseUrl = it.baseUrl() }
    }

    /**
     * Starts the server once, and forgets the shared view models of an earlier test's application:
     * the shared store and the factory built for that application.
     */
    fun start(): MusicServer {
        SharedViewModelStoreOwner.viewModelStore.clear()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        return server
    }

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
