package app.music;

import text.Encodings;

public abstract class AesKeys {
    public static final byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes(Encodings.standard);
}
