/*
 * Wraps one untyped target whose role depends on the constructor: a SharedPreferences store for
 * cookie and user id, or an UpdateService for update checks. Each method casts target to the type
 * it needs, so calling one on the wrong kind of holder fails with a cast exception.
 */
package app.ui.holder

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiClient
import app.download.DownloadActivity
import app.update.UpdateService
import com.zendador.cloudx.logic.repository.UpdateResult

open class MultiTypeHolder(
    val kind: Int,
    var target: Any?
) {

    /**
     * Only kind 8 gets a target here; every other kind keeps target null.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            8 -> target = ApiClient.updateService.value as UpdateService
        }
    }

    fun setUserId(userId: String) {
        val editor = (this.target as SharedPreferences).edit()
        editor.putString("user_id", userId)
        // apply commits the edit in memory at once and writes to disk in the background.
        editor.apply()
    }

    val cookie: String get() = (this.target as SharedPreferences).getString("cookie", "").toString()

    val userId: String get() = (this.target as SharedPreferences).getString("user_id", "").toString()

    fun setCookie(cookie: String) {
        val editor = (this.target as SharedPreferences).edit()
        editor.putString("cookie", cookie)
        editor.apply()
    }

    /**
     * Returns the response body on success, otherwise an UpdateResult.Error, including for any
     * caught exception, whose message is appended; callers must check the runtime type.
     */
    suspend fun checkUpdate(): Any {
        try {
            val response = (this.target as UpdateService).fetchUpdate()
            if (response.raw.isSuccessful && response.body != null) {
                return response.body
            }
            return UpdateResult.Error("\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef")
        } catch (e: Exception) {
            return UpdateResult.Error("\u68c0\u67e5\u66f4\u65b0\u5931\u8d25\uff1a" + e.message)
        }
    }

    /**
     * Backs the holder with the activity's private "settings" preferences, which the cookie and
     * user id accessors read and write.
     */
    constructor(activity: DownloadActivity) : this(11, null) {
        this.target = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
    }
}
