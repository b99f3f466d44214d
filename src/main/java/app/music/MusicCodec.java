/*
 * Converts data to and from text for music features: AES/ECB encryption and decryption of strings
 * with hex or Base64 armoring, hex parsing, millisecond timestamps, track JSON into Music objects,
 * and JSON-per-line lyrics into timed text lines. Both cipher methods follow one pipeline. They
 * turn the input string into bytes by a TextEncoding, run a PKCS5-padded AES Cipher with a given
 * key or the key from AesKeys, and then render the result by another TextEncoding. parseLyrics
 * relies on formatTime for its timestamps, and every method is static with no state of its own.
 */
package app.music;

import app.core2.ValueMapper;

import android.os.Build;

import com.zendador.cloudx.logic.model.Album;
import com.zendador.cloudx.logic.model.Artist;
import com.zendador.cloudx.logic.model.Music;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class MusicCodec {
    public static final MusicCodec INSTANCE = new MusicCodec();

    /**
     * Normalizes line breaks: lineSequence splits on \n, \r\n or \r, and the lines are rejoined
     * with \n, each passed through the ValueMapper handed to joinToString.
     */
    public static String joinLines(String input) {
        Intrinsics.checkNotNullParameter(input, "<this>");
        Iterator lines = StringsKt.lineSequence(input).iterator();
        List items;
        // Copies the lazy sequence into a list, using the compact empty or single-element list
        // when there are fewer than two lines.
        if (!lines.hasNext()) {
            items = CollectionsKt.emptyList();
        } else {
            Object first = lines.next();
            if (!lines.hasNext()) {
                items = CollectionsKt.listOf(first);
            } else {
                ArrayList list = new ArrayList<>();
                list.add(first);
                while (lines.hasNext()) {
                    list.add(lines.next());
                }
                items = list;
            }
        }
        // A limit of -1 means no truncation, so the "..." marker is never appended.
        return CollectionsKt.joinToString(items, "\n", "", "", -1, "...", (Function1) new ValueMapper(26));
    }

    // AES/ECB: hex input, plain text output.
    public static final String decrypt(String encryptedText) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The input form is fixed to HEX, so the switch takes the hexToBytes branch; an odd-length
        // or non-hex string throws before any cipher work.
        TextEncoding textEncoding = TextEncoding.HEX;
        byte[] secretKey = AesKeys.keyBytes;
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        byte[] bytes = null;
        switch (textEncoding.ordinal()) {
            case 0:
                bytes = encryptedText.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                break;
            case 1:
                bytes = hexToBytes(encryptedText);
                break;
            case 2:
                // java.util.Base64 needs API level 26 (O), so older Android versions are refused
                // here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    throw new RuntimeException("VERSION.SDK_INT < O");
                }
                bytes = Base64.getDecoder().decode(encryptedText);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNull(bytes);
        // With PKCS5 padding, valid ciphertext is a whole number of 16-byte blocks; a wrong key or
        // damaged data usually surfaces as BadPaddingException from doFinal.
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // SecretKeySpec takes any length, but init throws InvalidKeyException unless the key has
        // 16, 24 or 32 bytes.
        instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
        byte[] decrypted = instance.doFinal(bytes);
        Intrinsics.checkNotNull(decrypted);
        // Output is fixed to STRING, so the decrypted bytes are decoded as UTF-8 text.
        TextEncoding outputEncoding = TextEncoding.STRING;
        int ordinal = outputEncoding.ordinal();
        if (ordinal == 0) {
            return new String(decrypted, Charsets.UTF_8);
        }
        if (ordinal == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int count = 0;
            for (byte b : decrypted) {
                count++;
                if (count > 1) {
                    sb.append((CharSequence) "");
                }
                sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append((CharSequence) "");
            return sb.toString();
        }
        if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        String encodeToString = Base64.getEncoder().encodeToString(decrypted);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
        return encodeToString;
    }

    // AES/ECB: plain text input; bit 4 of flags selects hex output, bit 8 the default key.
    public static final String encrypt(String plainText, byte[] secretKey, int flags) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Example: flags 4 or 12 give hex output, and any value without bit 4 gives Base64; this
        // method never selects the STRING output branch.
        TextEncoding encodingFormat = (flags & 4) != 0 ? TextEncoding.HEX : TextEncoding.BASE64;
        // Bit 8 replaces whatever key was passed, so secretKey may be null in that case; without
        // bit 8, a null key fails the check below.
        if ((flags & 8) != 0) {
            secretKey = AesKeys.keyBytes;
        }
        Intrinsics.checkNotNullParameter(plainText, "input");
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        // The plaintext is always read as its UTF-8 bytes.
        TextEncoding inputEncoding = TextEncoding.STRING;
        byte[] bytes = null;
        switch (inputEncoding.ordinal()) {
            case 0:
                bytes = plainText.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                break;
            case 1:
                bytes = hexToBytes(plainText);
                break;
            case 2:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    throw new RuntimeException("VERSION.SDK_INT < O");
                }
                bytes = Base64.getDecoder().decode(plainText);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNull(bytes);
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
        instance.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
        // Example: the two-byte text "hi" pads to one 16-byte block, which comes out as 32 hex
        // characters or 24 Base64 characters.
        byte[] encrypted = instance.doFinal(bytes);
        Intrinsics.checkNotNullExpressionValue(encrypted, "doFinal(...)");
        int ordinal = encodingFormat.ordinal();
        if (ordinal == 0) {
            return new String(encrypted, Charsets.UTF_8);
        }
        if (ordinal == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int count = 0;
            for (byte b : encrypted) {
                count++;
                if (count > 1) {
                    sb.append((CharSequence) "");
                }
                // Formatting a Byte with %02x adds 256 to negative values, so each byte gives
                // exactly two lowercase digits, e.g. -1 becomes "ff", matching what hexToBytes
                // reads back.
                sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append((CharSequence) "");
            return sb.toString();
        }
        if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        // Standard Base64 alphabet with = padding.
        String encodeToString = Base64.getEncoder().encodeToString(encrypted);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
        return encodeToString;
    }

    /**
     * Parses pairs of hex digits into bytes. For example, "0aff" becomes {10, -1}, since values
     * above 127 wrap to negative bytes, and an empty string yields an empty array.
     */
    public static byte[] hexToBytes(final String str) {
        // Odd lengths are rejected up front, so every chunk cut below is exactly two characters.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Invalid HEX string length");
        }
        int length = (str.length() / 2) + (str.length() % 2 == 0 ? 0 : 1);
        ArrayList chunks = new ArrayList(length);
        int i = 0;
        // Cuts the string into two-character chunks, capping each end index at the string length.
        while (i >= 0 && i < str.length()) {
            int end = i + 2;
            if (end < 0 || end > str.length()) {
                end = str.length();
            }
            CharSequence charSequence = str.subSequence(i, end);
            Intrinsics.checkNotNullParameter(charSequence, "it");
            chunks.add(charSequence.toString());
            i = end;
        }
        ArrayList byteList = new ArrayList(CollectionsKt.collectionSizeOrDefault(chunks, 10));
        Iterator it = chunks.iterator();
        while (it.hasNext()) {
            String hexPair = (String) it.next();
            CharsKt.checkRadix(16);
            // Integer.parseInt throws NumberFormatException for a pair holding a character that is
            // not a hex digit.
            byteList.add(Byte.valueOf((byte) Integer.parseInt(hexPair, 16)));
        }
        byte[] result = new byte[byteList.size()];
        Iterator bytes = byteList.iterator();
        int index = 0;
        while (bytes.hasNext()) {
            result[index] = ((Number) bytes.next()).byteValue();
            index++;
        }
        return result;
    }

    // Formats milliseconds as mm:ss.SSS.
    public static String formatTime(final long millis) {
        Object[] fields = new Object[3];
        // Minutes are not wrapped at 60: 83456 ms gives "01:23.456", and 3600000 ms gives
        // "60:00.000".
        fields[0] = millis / (1000L * 60);
        fields[1] = (millis / 1000) % 60;
        fields[2] = millis % 1000;
        return String.format("%02d:%02d.%03d", Arrays.copyOf(fields, 3));
    }

    /**
     * Builds a Music from a track object with keys "name", "id", "al" (album) and "ar" (artists);
     * absent strings become "" and absent ids become 0.
     */
    public static Music parseMusic(JSONObject json) throws JSONException {
        JSONObject albumJson = json.optJSONObject("al");
        // Album data is the one mandatory part of the track object.
        if (albumJson == null) {
            throw new IllegalStateException("Missing album data");
        }
        String albumName = albumJson.optString("name", "");
        Intrinsics.checkNotNullExpressionValue(albumName, "optString(...)");
        long albumId = albumJson.optLong("id", 0L);
        String picUrl = albumJson.optString("picUrl", "");
        Intrinsics.checkNotNullExpressionValue(picUrl, "optString(...)");
        Album album = new Album(albumName, albumId, picUrl);
        JSONArray artistsJson = json.optJSONArray("ar");
        List artists;
        if (artistsJson != null) {
            int length = artistsJson.length();
            ArrayList artistList = new ArrayList<>(length);
            artists = artistList;
            for (int i = 0; i < length; i++) {
                // Each artist entry must be a JSON object, or getJSONObject throws JSONException.
                JSONObject artistJson = artistsJson.getJSONObject(i);
                String artistName = artistJson.optString("name", "");
                Intrinsics.checkNotNullExpressionValue(artistName, "optString(...)");
                long artistId = artistJson.optLong("id", 0L);
                artistList.add(new Artist(artistName, artistId));
            }
        } else {
            // A track without an "ar" array gets an empty artist list rather than null.
            artists = CollectionsKt.emptyList();
        }
        String name = json.optString("name", "");
        Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
        long id = json.optLong("id", 0L);
        return new Music(name, artists, album, id);
    }

    // Turns JSON lyric lines ({"t":..., "c":[{"tx":...}]}) into "[mm:ss.SSS]text" lines; other lines are kept.
    public static String parseLyrics(String lyricsLrc) {
        String entry;
        // Splits on \n only, so a CRLF line keeps its trailing \r; a JSON line ending in "}\r"
        // then fails the brace check and is kept unchanged.
        List lines = StringsKt.split(lyricsLrc, new String[]{"\n"}, false, 0);
        StringBuilder sb = new StringBuilder();
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            // Example: {"t":1500,"c":[{"tx":"Hel"},{"tx":"lo"}]} becomes "[00:01.500]Hello", the
            // "tx" pieces joined in array order.
            if (line.startsWith("{") && line.endsWith("}")) {
                try {
                    JSONObject json = new JSONObject(line);
                    String strFormatTime = formatTime(json.getLong("t"));
                    StringBuilder text = new StringBuilder();
                    JSONArray words = json.getJSONArray("c");
                    int length = words.length();
                    for (int i = 0; i < length; i++) {
                        text.append(words.getJSONObject(i).getString("tx"));
                    }
                    entry = "[" + strFormatTime + "]" + text + "\n";
                } catch (Exception e) {
                    entry = line + "\n";
                }
                sb.append(entry);
            } else if (!line.startsWith("[") || !line.endsWith("]")) {
                sb.append(String.valueOf(line) + "\n");
            } else {
                sb.append(String.valueOf(line) + "\n");
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        // Trimming drops the newline added after the last line, along with any leading or trailing
        // whitespace of the whole text.
        return StringsKt.trim((CharSequence) result).toString();
    }
}
