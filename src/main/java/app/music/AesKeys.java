/*
 * Holds the shared AES key as UTF-8 bytes of a fixed string.
 */
package app.music;

import kotlin.text.Charsets;

public abstract class AesKeys {
    public static final byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes(Charsets.UTF_8);
}
