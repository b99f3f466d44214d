/*
 * OkHttp interceptor whose behaviour is chosen by the mode given at construction. In mode 1 it
 * lets the request proceed and reads the whole response body into memory. It checks that length
 * against Content-Length, undoes Brotli or gzip content encoding, and replaces the body with the
 * uppercase hexadecimal text of the decoded bytes, encoded in the body's charset. Any other mode
 * rewrites the outgoing request with a fixed User-Agent header and otherwise passes it on
 * unchanged. Any throwable raised on either path goes through rethrow, so checked IOExceptions
 * escape without a throws clause.
 */
package app.net.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import kotlin.ExceptionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.brotli.dec.BrotliInputStream;

public final class CacheInterceptor implements Interceptor {
    /**
     * Picks the branch in intercept: 1 rewrites responses, and every other value rewrites the
     * request header.
     */
    public final int mode;

    public CacheInterceptor(int i) {
        this.mode = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            switch (this.mode) {
                case 1: {
                    // The response is fetched first, and all later steps work on what came back.
                    Response response = chain.proceed(chain.request());
                    ResponseBody body = response.body();

                    // contentLength is -1 when unknown. Anything above Integer.MAX_VALUE cannot
                    // fit in one byte array, so it is refused before any reading.
                    long contentLength = body.contentLength();
                    if (contentLength > Integer.MAX_VALUE) {
                        throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                    } else {
                        byte[] responseBody;
                        BufferedSource source = body.source();
                        try {
                            // Reads the source to exhaustion, so the whole body is held in memory
                            // at once.
                            responseBody = source.readByteArray();
                        } catch (Throwable readError) {
                            // A failed read still closes the source. A close failure is added to
                            // the read error as suppressed, and the read error is what propagates.
                            try {
                                source.close();
                            } catch (Throwable closeError) {
                                ExceptionsKt.addSuppressed(readError, closeError);
                            }
                            throw readError;
                        }
                        source.close();
                        int receivedResponseBodyByteCount = responseBody.length;
                        // A known length must equal the byte count read, and -1 skips the check.
                        // For example, a header of 100 with 98 bytes read throws.
                        if (contentLength != -1L && contentLength != receivedResponseBodyByteCount) {
                            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + receivedResponseBodyByteCount + ") disagree");
                        } else {
                            // A missing header becomes empty, so the contains checks below need no
                            // null test and fall through to the unencoded case.
                            String encoding = response.header("Content-Encoding");
                            if (encoding == null) {
                                encoding = "";
                            }

                            byte[] decodedResponseBody;
                            // Matching is by substring, and br is tested before gzip, so a header
                            // naming both is decoded as Brotli only.
                            if (encoding.contains("br")) {
                                BrotliInputStream brotliInputStream;
                                brotliInputStream = new BrotliInputStream(new ByteArrayInputStream(responseBody));
                                try {
                                    decodedResponseBody = ByteStreamsKt.readBytes(brotliInputStream);
                                } catch (Throwable readError) {
                                    CloseableKt.closeFinally(brotliInputStream, readError);
                                    throw readError;
                                }
                                // The stream is closed here only after a successful read. On
                                // failure, closeFinally closes it and attaches any close error to
                                // the read error.
                                brotliInputStream.close();
                            } else if (!encoding.contains("gzip")) {
                                decodedResponseBody = responseBody;
                            } else {
                                GZIPInputStream gzipInputStream;
                                gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(responseBody));
                                try {
                                    decodedResponseBody = ByteStreamsKt.readBytes(gzipInputStream);
                                } catch (Throwable readError) {
                                    CloseableKt.closeFinally(gzipInputStream, readError);
                                    throw readError;
                                }
                                gzipInputStream.close();
                            }

                            // The capacity is two characters per byte, which is exactly the final
                            // length of the hex text.
                            StringBuilder hexStringBuilder = new StringBuilder(decodedResponseBody.length * 2);
                            byte[] hexInput = decodedResponseBody;
                            int hexInputLength = decodedResponseBody.length;

                            for(int index = 0; index < hexInputLength; ++index) {
                                byte b = hexInput[index];

                                String hexString = "0123456789ABCDEF";
                                // Upper 4 bits
                                hexStringBuilder.append(hexString.charAt((b & 0xFF) >>> 4));
                                // Lower 4 bits
                                hexStringBuilder.append(hexString.charAt(b & 0x0F));
                            }

                            String decodedResponseBodyString = hexStringBuilder.toString();

                            MediaType contentType = body.contentType();
                            // With no content type, or one without a charset parameter, UTF-8 is
                            // used.
                            Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
                            Buffer buffer = new Buffer();
                            // endIndex is the full string length, so neither range check below can
                            // trip and the whole hex string is written.
                            int endIndex = decodedResponseBodyString.length();
                            if (endIndex < 0) {
                                throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < 0");
                            } else if (endIndex > decodedResponseBodyString.length()) {
                                throw new IllegalArgumentException("endIndex > string.length: " + endIndex + " > " + decodedResponseBodyString.length());
                            } else {
                                // UTF-8 goes straight through writeUtf8. Any other charset is
                                // encoded with getBytes, so the byte count depends on that
                                // charset.
                                if (charset.equals(StandardCharsets.UTF_8)) {
                                    buffer.writeUtf8(decodedResponseBodyString, 0, endIndex);
                                } else {
                                    String substring = decodedResponseBodyString.substring(0, endIndex);
                                    byte[] bytes = substring.getBytes(charset);
                                    buffer.write(bytes, 0, bytes.length);
                                }

                                long bufferSize = buffer.size();
                                // The new body keeps the original content type, but its length is
                                // the byte count of the hex text, not the original length.
                                ResponseBody newBody = ResponseBody.create(contentType, bufferSize, buffer);
                                Response.Builder builder = response.newBuilder();
                                builder.body(newBody);
                                // The header is dropped because the new body is not compressed;
                                // keeping it would make a later reader try to decompress the hex
                                // text.
                                builder.removeHeader("Content-Encoding");
                                return builder.build();
                            }
                        }
                    }
                }
                default: {
                    // Copies the original request so that only the header changes. header()
                    // replaces any existing User-Agent rather than adding a second one.
                    Request.Builder builder = chain.request().newBuilder();
                    builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Safari/537.36 Chrome/91.0.4472.164 NeteaseMusicDesktop/3.1.11.203994");
                    Request spoofedRequest = builder.build();
                    return chain.proceed(spoofedRequest);
                }
            }
        } catch (Throwable undeclared) {
            // rethrow never returns normally; this throw only lets the compiler see that the
            // method ends here.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as it is.
        throw (T) thrown;
    }
}
