package app.repository

import androidx.lifecycle.LiveDataScope
import app.api.ApiClient
import app.music.MusicCodec
import com.zendador.cloudx.logic.model.Music

/**
 * Searches one page of 20 songs from [offset] and emits them; a failed search emits an empty page.
 */
class SearchBlock(
    private val offset: Int,
    completion: Any?,
    private val keyword: String,
    private val cookie: String
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        val songs = runCatching {
            val params = mapOf("keywords" to keyword, "offset" to offset.toString(), "limit" to "20")
            val array = ApiClient.request("search", params, cookie).getJSONArray("songs")
            List<Music>(array.length()) { MusicCodec.parseMusic(array.getJSONObject(it)) }
        }.getOrDefault(emptyList())
        scope.emit(songs)
    }
}
