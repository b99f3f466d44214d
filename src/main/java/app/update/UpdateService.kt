package app.update

import app.api.ApiClient
import com.zendador.cloudx.logic.repository.UpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Asks the server for the newest release.
 */
class UpdateService {
    /** The HTTP answer and, when it could be read, the release it names. */
    class Response(val raw: okhttp3.Response, val body: UpdateResult.Success?)

    suspend fun fetchUpdate(): Response = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(ApiClient.baseUrl + "update").build()
        ApiClient.client.newCall(request).execute().use { raw ->
            val body = if (raw.isSuccessful) {
                val json = org.json.JSONObject(app.music.MusicCodec.decrypt(raw.body!!.string()))
                UpdateResult.Success(json.getString("version"), json.getString("releaseNote"), json.getString("url"))
            } else null
            Response(raw, body)
        }
    }
}
