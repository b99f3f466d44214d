/*
 * Decoder registered under the encoding name "br", with one shared instance created when the class
 * loads; each decode call wraps the source's D() result in a new b5.b_2 and returns a new m_2
 * around it.
 */
package brotli;

import compression.Decoder;

import Z4.g_2;
import Z4.m_2;
import Z4.v_2;
import Z4.x_2;

public final class BrotliCodec implements Decoder {
    public static final BrotliCodec instance;

    private final String encodingName;

    @Override
    public final v_2 decode(g_2 compressedSource) {
        return new m_2(new b5.b_2(compressedSource.D()), new x_2());
    }

    @Override
    public final String getEncodingName() {
        return this.encodingName;
    }

    public BrotliCodec() {
        this.encodingName = "br";
    }

    static {
        BrotliCodec codec = new BrotliCodec();
        instance = codec;
    }
}
