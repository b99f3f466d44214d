/*
 * Byte-to-text forms for MusicCodec, which switches on their ordinals, so order matters.
 */
package app.music;

public enum TextEncoding {
    STRING,
    HEX,
    BASE64,
}
