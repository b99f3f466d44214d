package app.api

import app.music.MusicCodec
import app.net.cache.CacheInterceptor
import app.update.UpdateService
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * The music service's web API. Answers come AES-encrypted; the interceptor of mode 1 turns the
 * body into hex, which [MusicCodec.decrypt] reads.
 */
object ApiClient {
    /** Where the web API is served; the system property "cloudx.api.url" points it elsewhere. */
    @JvmStatic
    var baseUrl: String = System.getProperty("cloudx.api.url") ?: "http://localhost:8080/"

    /** The page of the web login, which sets the login cookie. */
    val webLoginUrl: String get() = baseUrl + "login"

    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(CacheInterceptor(2))
        .addInterceptor(CacheInterceptor(1))
        .build()

    val updateService = lazy { UpdateService() }

    /**
     * Calls [path] with [params], as a form POST when [post] is set, and returns the decrypted
     * JSON answer. Throws when the server answers with an error status.
     */
    fun request(path: String, params: Map<String, String>, cookie: String = "", post: Boolean = false): JSONObject {
        val builder = Request.Builder()
        if (post) {
            val form = FormBody.Builder()
            params.forEach { (key, value) -> form.add(key, value) }
            builder.url(baseUrl + path).post(form.build())
        } else {
            val url = (baseUrl + path).toHttpUrl().newBuilder()
            params.forEach { (key, value) -> url.addQueryParameter(key, value) }
            builder.url(url.build())
        }
        if (cookie != "") builder.header("Cookie", cookie)
        client.newCall(builder.build()).execute().use { response ->
            val json = JSONObject(MusicCodec.decrypt(response.body!!.string()))
            if (!response.isSuccessful) throw IOException(json.optString("message", "HTTP ${response.code}"))
            return json
        }
    }
}
