/*
 * Checks for updates and downloads an update file for the settings screen. The check result lives
 * in one state flow exposed under two names, which goes back to Checking before each new check.
 * The download runs on the IO threads, and its outcome is handed back as a message.
 */
package app.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.holder.MultiTypeHolder
import com.zendador.cloudx.logic.repository.UpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * MultiTypeHolder is built with 8. updateState refers to the same object as repository.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val viewModelStateHolder = MultiTypeHolder(8)
    val repository = MutableStateFlow<UpdateResult>(UpdateResult.Checking)
    val updateState = this.repository

    fun checkForUpdates() {
        viewModelScope.launch {
            repository.value = UpdateResult.Checking
            // The cast fails with ClassCastException if checkUpdate returns anything but an
            // UpdateResult.
            repository.value = viewModelStateHolder.checkUpdate() as UpdateResult
        }
    }

    /** Downloads the release's file into the app's external files and tells where it went. */
    fun downloadUpdate(result: UpdateResult.Success, showMessage: (String) -> Unit) {
        viewModelScope.launch {
            val message = try {
                // The file is named by the URL's last path segment; for example, a URL ending in
                // /files/app.apk gives app.apk.
                val file = File(getApplication<Application>().getExternalFilesDir(null), result.url.substringAfterLast('/'))
                withContext(Dispatchers.IO) {
                    OkHttpClient().newCall(Request.Builder().url(result.url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                        file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    }
                }
                "更新已下载至 ${file.path}"
            } catch (e: Exception) {
                "下载更新失败：" + e.message
            }
            // showMessage runs on the scope's main thread, after success and failure alike.
            showMessage(message)
        }
    }
}
