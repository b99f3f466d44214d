/*
 * Starts the app under Robolectric and expects the download progress receiver registered on the
 * application, then MainActivity on the home toolbar with an empty list, the status text for a
 * user not logged in, and a notification permission request.
 */
package com.zendador.cloudx

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadProgressReceiver
import com.zendador.cloudx.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsToTheHomeScreen() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // Checked on the application alone, before any activity is built.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is DownloadProgressReceiver })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.homeToolbar.visibility)
        assertEquals(View.GONE, activity.searchToolbar.visibility)
        assertEquals(0, activity.recyclerView.adapter!!.itemCount)
        assertEquals("未登录", activity.statusText.text.toString())
        // Only the first permission of the last request is checked.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }
}
