/*
 * Maps one input value to a result chosen by a fixed kind code. Search and music-list requests
 * become LiveData built from repository blocks, and artists become their names. Resources become a
 * night-mode flag. Each branch casts its input to the type it expects, so a value of the wrong
 * type throws ClassCastException.
 */
package app.music2

import android.content.res.Configuration
import android.content.res.Resources
import androidx.lifecycle.liveData
import app.playlist.ui.PlayListId
import app.repository.MusicListBlock
import app.repository.SearchBlock
import com.zendador.cloudx.logic.model.Artist
import kotlinx.coroutines.Dispatchers

class ValueMapper(val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Codes 4, 5, 7, 8 and any other unlisted code return null.
        return when (kind) {
            0 -> {
                val searchInfo = value as SearchInfo
                val keyword = searchInfo.keyword
                val offset = searchInfo.offset
                val cookie = searchInfo.cookie
                // The search block runs on the IO dispatcher.
                liveData(Dispatchers.IO, block = SearchBlock(offset, null, keyword, cookie))
            }

            1 -> {
                val userInfo = value as UserInfo
                // No dispatcher is given here, unlike the other LiveData branches, so the block
                // runs in liveData's default context.
                liveData(block = MusicListBlock(2, null, userInfo.id, userInfo.cookie))
            }

            2 -> {
                (value as Artist).name
            }

            // Codes 2 and 3 produce the same result.
            3 -> {
                (value as Artist).name
            }

            6 -> {
                val playListId = value as PlayListId
                // Only the exact type "playlist" selects list mode 1; any other type string falls
                // back to mode 0.
                if (playListId.type == "playlist") {
                    liveData(Dispatchers.IO, block = MusicListBlock(1, null, playListId.id, playListId.cookie))
                } else liveData(Dispatchers.IO, block = MusicListBlock(0, null, playListId.id, playListId.cookie))
            }

            9 -> {
                // Masking uiMode keeps only the night bits, so the result is true only for an
                // explicit night setting; undefined or not-night both give false.
                val resources = value as Resources
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }

            else -> null
        }
    }
}
