/*
 * Registry of decoders built on the base registry from a caller-supplied decoder array.
 */
package brotli;

import compression.Decoder;
import compression.CodecRegistryBase;
import compression.DefaultDecoder;

public final class CodecRegistry extends CodecRegistryBase {
    public CodecRegistry(Decoder[] extraDecoders) {
        super(extraDecoders);
    }

    public static final CodecRegistry defaultCodecs;

    static {
        // Reading BrotliCodec.instance runs that class's static initializer first, so this array
        // never holds null.
        defaultCodecs = new CodecRegistry(new Decoder[]{BrotliCodec.instance, DefaultDecoder.instance});
    }
}
