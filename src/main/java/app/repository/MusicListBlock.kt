package app.repository

import androidx.lifecycle.LiveDataScope
import app.api.ApiClient
import app.music.MusicCodec
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.logic.model.PlayList
import com.zendador.cloudx.logic.model.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Mode 0 loads an album and mode 1 a playlist, each emitted as a Result; mode 2 emits the profile
 * of user [id], and nothing when it cannot be had.
 */
class MusicListBlock(
    private val mode: Int,
    completion: Any?,
    private val id: String,
    private val cookie: String
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        when (mode) {
            0 -> scope.emit(runCatching {
                val json = ApiClient.request("album", mapOf("id" to id), cookie)
                val album = json.getJSONObject("album")
                PlayList(album.getString("name"), album.getLong("id"), album.optString("picUrl"), parseSongs(json.getJSONArray("songs")))
            })
            1 -> scope.emit(runCatching {
                val playlist = ApiClient.request("playlist", mapOf("id" to id), cookie).getJSONObject("playlist")
                PlayList(playlist.getString("name"), playlist.getLong("id"), playlist.optString("coverImgUrl"), parseSongs(playlist.getJSONArray("tracks")))
            })
            // liveData runs this on the main thread; the request goes to the IO threads.
            else -> withContext(Dispatchers.IO) {
                runCatching {
                    val profile = ApiClient.request("user/detail", mapOf("uid" to id), cookie).getJSONObject("profile")
                    UserData(id, nickname = profile.getString("nickname"), avatarUrl = profile.getString("avatarUrl"))
                }
            }.onSuccess { scope.emit(it) }
        }
    }

    private fun parseSongs(array: JSONArray): List<Music> =
        List(array.length()) { MusicCodec.parseMusic(array.getJSONObject(it)) }
}
