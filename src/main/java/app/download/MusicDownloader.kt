/*
 * Downloads songs by asking the API for a level's file URL and copying that file over a plain HTTP
 * client. The full download then tags the file with title, artists, album, lyrics and cover, and
 * writes it and its lyric files into a storage-framework folder. Progress and failure go out as
 * package-scoped broadcasts keyed by the song's JSON and the item's timestamp. The temp copy is
 * deleted in every case, and the tagged copy once it is written.
 */
package app.download

import android.content.Context
import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import app.api.ApiClient
import app.music.MusicCodec
import app.music.TagInfo
import app.ui.DownloadItemUi
import com.google.gson.Gson
import com.mpatric.mp3agic.ID3v24Tag
import com.mpatric.mp3agic.Mp3File
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.logic.model.MusicDownloadRules
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset

/**
 * Fetches a song's file from the URL the server gives for a level, with its lyrics and tags.
 */
class MusicDownloader {
    /** Files come as they are, without the API client's decoding of answers. */
    private val client = OkHttpClient()

    /** Downloads [music] at the standard level into [directory]/[fileName] and returns the file. */
    fun download(music: Music, directory: File, fileName: String): File {
        // No cookie is sent here, and getString throws JSONException when the answer lacks url;
        // nothing in this method catches it.
        val url = songUrl(music, "standard", "").getString("url")
        val file = File(directory, fileName)
        fetch(url, file) {}
        return file
    }

    /**
     * Downloads [item]'s song into [folder] under the naming rule, broadcasting its progress;
     * any failure is broadcast as DOWNLOAD_FAILED with its reason.
     */
    fun download(context: Context, item: DownloadItemUi, level: String, cookie: String, folder: DocumentFile, rules: MusicDownloadRules) {
        val music = item.music
        val musicJson = Gson().toJson(music)
        fun progress(percent: Int) = context.sendBroadcast(
            Intent("DOWNLOAD_PROGRESS").setPackage(context.packageName)
                .putExtra("musicJson", musicJson).putExtra("progress", percent).putExtra("timeStamp", item.timeStamp)
        )
        // The id plus the timestamp in the name keeps two downloads of the same song from sharing
        // one temp file.
        val temp = File(context.cacheDir, "download-${music.id}-${item.timeStamp}.mp3")
        try {
            val song = songUrl(music, level, cookie)
            val url = song.optString("url")
            // optString gives an empty string for a missing key and the text null for a JSON null,
            // so both count as no link.
            if (url == "" || url == "null") throw IllegalStateException("无法获取歌曲链接")
            val name = fileName(music, song.optString("level", level), rules)
            var last = -1
            // Each percent is broadcast once, and 100 is held back so that it is sent only after
            // tagging and saving finish, by the call at the end.
            fetch(url, temp) { percent -> if (percent != last && percent < 100) { last = percent; progress(percent) } }
            // Lyrics are optional: a failed request leaves null, so the song is tagged without
            // lyrics and no lyric files are written.
            val lyrics = runCatching { ApiClient.request("lyric", mapOf("id" to music.id.toString()), cookie) }.getOrNull()
            val cover = File(context.cacheDir, "cover-${music.id}")
            val tagged = File(context.cacheDir, "tagged-${music.id}-${item.timeStamp}.mp3")
            // A cover that fails to download is left out of the tags instead of failing the whole
            // download.
            val coverFile = if (runCatching { fetch(music.album.picUrl, cover) {} }.isSuccess) cover else null
            val artists = music.artists.joinToString(rules.artistsDelimiter) { it.name }
            writeTags(temp, tagged, TagInfo(music.name, artists, music.album.name, lyrics?.let { lyricText(it, "lrc") }?.let(MusicCodec::parseLyrics), coverFile))
            writeDocument(context, folder, "audio/mpeg", "$name.mp3", tagged.readBytes())
            tagged.delete()
            if (lyrics != null) saveLyrics(context, folder, name, lyrics, rules)
            progress(100)
        } catch (e: Exception) {
            // Any step's exception ends up here with its message as the reason, including an
            // unknown lyric encoding met after the song was already written.
            context.sendBroadcast(
                Intent("DOWNLOAD_FAILED").setPackage(context.packageName)
                    .putExtra("musicJson", musicJson).putExtra("reason", e.message)
            )
        } finally {
            temp.delete()
        }
    }

    private fun songUrl(music: Music, level: String, cookie: String): JSONObject =
        ApiClient.request("song/url", mapOf("id" to music.id.toString(), "level" to level), cookie)

    /** Copies [url] into [file], reporting the share done in percent. */
    private fun fetch(url: String, file: File, onProgress: (Int) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val body = response.body!!
            val total = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // done is a Long, so done * 100 cannot overflow. Progress is reported only
                        // when the length is known; for example, 1,000,000 of 4,000,000 bytes
                        // reports 25.
                        if (total > 0) onProgress((done * 100 / total).toInt())
                    }
                }
            }
        }
    }

    /** The file name the rule gives, without the characters a file name cannot hold. */
    fun fileName(music: Music, level: String, rules: MusicDownloadRules): String {
        // Only three levels get a label; standard and any other level put nothing in place of
        // ${level}.
        val label = mapOf("exhigh" to "[极高]", "lossless" to "[无损]", "hires" to "[Hi-Res]")[level] ?: ""
        // Placeholders are replaced in turn, then each of \ / : * ? " < > | becomes a space; a
        // song named AC/DC under the rule ${name}${level} at hires gives AC DC[Hi-Res].
        return rules.fileName
            .replace("\${name}", music.name)
            .replace("\${id}", music.id.toString())
            .replace("\${album}", music.album.name)
            .replace("\${albumId}", music.album.id.toString())
            .replace("\${artists}", music.artists.joinToString(rules.artistsDelimiter) { it.name })
            .replace("\${level}", label)
            .replace(Regex("[\\\\/:*?\"<>|]"), " ")
    }

    private fun lyricText(lyrics: JSONObject, key: String): String? =
        lyrics.optJSONObject(key)?.optString("lyric")?.takeIf { it != "" }

    /** Writes the lyric files the rules ask for, in the chosen encoding. */
    private fun saveLyrics(context: Context, folder: DocumentFile, name: String, lyrics: JSONObject, rules: MusicDownloadRules) {
        val files = listOf(
            Triple(rules.saveLrc, "lrc", "$name.lrc"),
            Triple(rules.saveTranslateLrc, "tlyric", "$name.translate.lrc"),
            Triple(rules.saveRomaLrc, "romalrc", "$name.roma.lrc"),
            Triple(rules.saveYrc, "yrc", "$name.yrc.lrc")
        )
        for ((wanted, key, fileName) in files) {
            val text = lyricText(lyrics, key)
            if (!wanted || text == null) continue
            // Word-timed lyrics become enhanced LRC lines.
            val lrc = if (key == "yrc") MusicCodec.joinLines(MusicCodec.parseLyrics(text)) else MusicCodec.parseLyrics(text)
            writeDocument(context, folder, "application/octet-stream", fileName, encode(lrc, rules.lrcEncoding))
        }
    }

    /**
     * UTF-8-BOM is not a charset name, so it is built by hand as the three-byte UTF-8 byte order
     * mark before UTF-8 text; other names go to Charset.forName, which throws for unknown ones.
     */
    private fun encode(text: String, encoding: String): ByteArray =
        if (encoding == "UTF-8-BOM") byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) + text.toByteArray()
        else text.toByteArray(Charset.forName(encoding))

    private fun writeTags(source: File, target: File, info: TagInfo) {
        val mp3 = Mp3File(source)
        // A fresh tag replaces any ID3v2 tag the file had, and the cover is always marked
        // image/png. mp3agic will not save over the file it read, which is why the result goes to
        // a separate target.
        val tag = ID3v24Tag()
        tag.title = info.title
        tag.artist = info.artist
        tag.album = info.album
        if (info.lyrics != null) tag.lyrics = info.lyrics
        if (info.coverFile != null) tag.setAlbumImage(info.coverFile.readBytes(), "image/png")
        mp3.id3v2Tag = tag
        mp3.save(target.path)
    }

    private fun writeDocument(context: Context, folder: DocumentFile, mimeType: String, fileName: String, bytes: ByteArray) {
        val file = folder.createFile(mimeType, fileName) ?: throw IllegalStateException("无法创建文件 $fileName")
        context.contentResolver.openOutputStream(file.uri)!!.use { it.write(bytes) }
    }
}
