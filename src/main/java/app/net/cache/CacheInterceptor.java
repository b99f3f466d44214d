package app.net.cache;

import app.common.TaggedPair;

import app.net.http.BufferedBody;
import app.net.http.CacheDirectives;
import app.net.http.ContentType;
import app.net.http.HttpBody;
import app.net.http.HttpHeaders;
import app.net.http.HttpInterceptor;
import app.net.http.HttpProtocol;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.net.http.RequestBuilder;
import app.net.http.ResponseBuilder;
import app.net.http.Trailers;

import app.net.chain.InterceptorChain;

import app.net.io.DataBuffer;
import app.net.io.DataSource;

import app.net.headers.HeadersBuilder;
import app.net.policy.HeaderRules;
import app.net.support.ResponseSupport;
import app.net.util.HttpUtil;

import app.tuple.ValuePair;

import app.brotli.BrotliStream;

import app.io.Streams;

import com.bumptech.glide.f_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import app.format.Messages;

import app.lang.Checks;

import app.text.TextCharsets;
import app.text.TextPrefix;
import app.text.TextScan;

/**
 * Interceptor whose behaviour depends on mode. Mode 1 buffers and decodes the response body, mode
 * 0 applies Cache-Control rules, and any other mode replaces the User-Agent header.
 */
public final class CacheInterceptor implements HttpInterceptor {
    public final int mode;

    public CacheInterceptor(int i) {
        this.mode = i;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        try {
            switch (this.mode) {
                case 1: {
                    HttpResponse response = chain.proceed(chain.request);
                    HttpBody body = response.body;

                    long contentLength = body.contentLength();
                    // The whole body goes into one byte array, so a length above Integer.MAX_VALUE
                    // is refused before reading. -1 (unknown) passes this check.
                    if (contentLength > 2147483647L) {
                        throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                    } else {
                        byte[] responseBody;
                        DataSource source = body.source();
                        try {
                            responseBody = source.readByteArray();
                        } catch (Throwable readError) {
                            // A failed read still closes the source. A close failure is handed to
                            // f_2.e together with the read error, and the read error is what
                            // propagates.
                            try {
                                source.close();
                            } catch (Throwable closeError) {
                                f_2.e(readError, closeError);
                            }
                            throw readError;
                        }
                        source.close();
                        int receivedResponseBodyByteCount = responseBody.length;
                        // A declared length that differs from the bytes read fails the call. -1
                        // skips this check.
                        if (contentLength != -1L && contentLength != receivedResponseBodyByteCount) {
                            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + receivedResponseBodyByteCount + ") disagree");
                        } else {
                            // A missing header counts as empty, so neither decoder matches and the
                            // bytes pass through unchanged.
                            String encoding = response.headers.get("Content-Encoding");
                            if (encoding == null) {
                                encoding = "";
                            }

                            byte[] decodedResponseBody;
                            // This is a substring test with "br" checked first, so a header naming
                            // both encodings is decoded as Brotli only.
                            if (TextScan.contains(encoding, "br")) {
                                BrotliStream brotliInputStream;
                                brotliInputStream = new BrotliStream(new ByteArrayInputStream(responseBody));
                                try {
                                    decodedResponseBody = Streams.readAll(brotliInputStream);
                                } catch (Throwable readError) {
                                    ResponseSupport.closeFinally(brotliInputStream, readError);
                                    throw readError;
                                }
                                brotliInputStream.close();
                            } else if (!TextScan.contains(encoding, "gzip")) {
                                decodedResponseBody = responseBody;
                            } else {
                                GZIPInputStream gzipInputStream;
                                gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(responseBody));
                                try {
                                    decodedResponseBody = Streams.readAll(gzipInputStream);
                                } catch (Throwable readError) {
                                    ResponseSupport.closeFinally(gzipInputStream, readError);
                                    throw readError;
                                }
                                gzipInputStream.close();
                            }

                            // Each byte becomes two uppercase hex digits, so the string is exactly
                            // twice the decoded length. For example, 0x3F gives "3F", and a
                            // 10-byte body gives 20 characters.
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

                            BufferedBody decodedBody = HttpBody.EMPTY;
                            // The charset comes from the original body's content type, and that
                            // content type is kept on the new body.
                            ValuePair contentTypePair = Streams.resolveCharset(body.contentType());
                            Charset charset = (Charset) contentTypePair.first;
                            ContentType contentType = (ContentType) contentTypePair.second;
                            DataBuffer buffer = new DataBuffer();
                            Checks.checkParameter(charset, "charset");
                            int endIndex = decodedResponseBodyString.length();
                            Checks.checkParameter(decodedResponseBodyString, "string");
                            Checks.checkParameter(charset, "charset");
                            if (endIndex < 0) {
                                throw new IllegalArgumentException(Messages.rangeMessage("endIndex < beginIndex: ", endIndex, 0, " < ").toString());
                            } else if (endIndex > decodedResponseBodyString.length()) {
                                throw new IllegalArgumentException(Messages.messageBuilder(endIndex, "endIndex > string.length: ", " > ").append(decodedResponseBodyString.length()).toString());
                            } else {
                                // UTF-8 writes the string straight into the buffer, while other
                                // charsets encode it to bytes first. Hex digits are ASCII, so any
                                // ASCII-compatible charset gives one byte per character.
                                if (charset.equals(TextCharsets.UTF_8)) {
                                    buffer.writeUtf8(decodedResponseBodyString, 0, endIndex);
                                } else {
                                    String substring = decodedResponseBodyString.substring(0, endIndex);
                                    Checks.checkExpression(substring, "substring(...)");
                                    byte[] bytes = substring.getBytes(charset);
                                    Checks.checkExpression(bytes, "getBytes(...)");
                                    buffer.write(bytes, 0, bytes.length);
                                }

                                // The new length is the buffer size, which is 2 bytes per decoded
                                // byte for an ASCII-compatible charset.
                                long bufferSize = buffer.size;
                                BufferedBody newBody = new BufferedBody(contentType, bufferSize, buffer);
                                ResponseBuilder builder = response.newBuilder();
                                builder.body = newBody;
                                // The body is already decoded, so Content-Encoding is removed to
                                // stop clients from decoding it again.
                                builder.headers.removeAll("Content-Encoding");
                                return builder.build();
                            }
                        }
                    }
                }
                case 0: {
                    long t0 = System.currentTimeMillis();
                    HttpRequest request = chain.request;
                    // first is the network request and second the cached response. In this method
                    // second starts as null and is never set to anything else.
                    TaggedPair info = new TaggedPair(15, request, null);
                    CacheDirectives cacheControl = (CacheDirectives) request.cacheDirectives;
                    // Directives are parsed once and stored on the request, so later passes reuse
                    // them.
                    if (cacheControl == null) {
                        int defaults = CacheDirectives.UNSET;
                        HttpHeaders headers = (HttpHeaders) request.headers;

                        Checks.checkParameter(headers, "headers");
                        int n = headers.size();
                        boolean noCache = false;
                        boolean noStore = false;
                        int maxAgeSeconds = -1;
                        int sMaxAgeSeconds = -1;
                        boolean isPrivate = false;
                        boolean isPublic = false;
                        boolean mustRevalidate = false;
                        int maxStaleSeconds = -1;
                        int minFreshSeconds = -1;
                        boolean onlyIfCached = false;
                        boolean noTransform = false;
                        boolean immutable = false;
                        boolean canUseHeaderValue = true;
                        String headerValue = null;

                        for(int i = 0; i < n; ++i) {
                            String name = headers.name(i);
                            String value = headers.value(i);
                            if (name.equalsIgnoreCase("Cache-Control")) {
                                if (headerValue != null) {
                                    canUseHeaderValue = false;
                                } else {
                                    headerValue = value;
                                }
                            } else if (!name.equalsIgnoreCase("Pragma")) {
                                continue;
                            } else {
                                canUseHeaderValue = false;
                            }

                            // Reads directives of the form name, name=token or name="quoted",
                            // separated by ',' or ';'. For example, "max-age=60, no-cache" gives
                            // maxAgeSeconds 60 and noCache true.
                            int pos = 0;
                            while (pos < value.length()) {
                                // Directive name runs up to '=', ',' or ';'
                                int valueLength = value.length();
                                int pos2 = pos;
                                while (true) {
                                    if (pos2 >= valueLength) {
                                        pos2 = value.length();
                                        break;
                                    }
                                    if (TextScan.containsChar("=,;", value.charAt(pos2))) {
                                        break;
                                    }
                                    pos2++;
                                }
                                String token = value.substring(pos, pos2);
                                Checks.checkExpression(token, "substring(...)");
                                String directive = TextScan.trim(token).toString();
                                String parameter;
                                // An '=' after the name means a parameter follows. Otherwise the
                                // directive has no parameter and pos moves past the separator.
                                if (pos2 != value.length() && value.charAt(pos2) != ',' && value.charAt(pos2) != ';') {
                                    pos2++;
                                    byte[] emptyBytes = HttpUtil.EMPTY_BYTES;
                                    int skipLength = value.length();
                                    // Skip spaces and tabs before the parameter
                                    while (true) {
                                        if (pos2 >= skipLength) {
                                            pos2 = value.length();
                                            break;
                                        }
                                        char parameterDelimiter = value.charAt(pos2);
                                        if (parameterDelimiter != ' ' && parameterDelimiter != '\t') {
                                            break;
                                        }
                                        pos2++;
                                    }
                                    // A quoted parameter runs to the next '"', and scanning
                                    // resumes just after that closing quote.
                                    if (pos2 < value.length() && value.charAt(pos2) == '"') {
                                        pos2++;
                                        int closingQuote = TextScan.indexOf(value, '"', pos2, 4);
                                        parameter = value.substring(pos2, closingQuote);
                                        Checks.checkExpression(parameter, "substring(...)");
                                        pos = closingQuote + 1;
                                    } else {
                                        int scanLength = value.length();
                                        pos = pos2;
                                        while (true) {
                                            if (pos >= scanLength) {
                                                pos = value.length();
                                                break;
                                            }
                                            if (TextScan.containsChar(",;", value.charAt(pos))) {
                                                break;
                                            }
                                            pos++;
                                        }
                                        String rawParameter = value.substring(pos2, pos);
                                        Checks.checkExpression(rawParameter, "substring(...)");
                                        parameter = TextScan.trim(rawParameter).toString();
                                    }
                                } else {
                                    pos2++;
                                    pos = pos2;
                                    parameter = null;
                                }

                                if ("no-cache".equalsIgnoreCase(directive)) {
                                    noCache = true;
                                } else if ("no-store".equalsIgnoreCase(directive)) {
                                    noStore = true;
                                } else if ("max-age".equalsIgnoreCase(directive)) {
                                    // A missing or unparseable value gives -1, meaning unset.
                                    maxAgeSeconds = HttpUtil.parseSeconds(parameter, -1);
                                } else if ("s-maxage".equalsIgnoreCase(directive)) {
                                    sMaxAgeSeconds = HttpUtil.parseSeconds(parameter, -1);
                                } else if ("private".equalsIgnoreCase(directive)) {
                                    isPrivate = true;
                                } else if ("public".equalsIgnoreCase(directive)) {
                                    isPublic = true;
                                } else if ("must-revalidate".equalsIgnoreCase(directive)) {
                                    mustRevalidate = true;
                                } else if ("max-stale".equalsIgnoreCase(directive)) {
                                    // max-stale with no usable value means any staleness is
                                    // accepted, so the default is Integer.MAX_VALUE.
                                    maxStaleSeconds = HttpUtil.parseSeconds(parameter, Integer.MAX_VALUE);
                                } else if ("min-fresh".equalsIgnoreCase(directive)) {
                                    minFreshSeconds = HttpUtil.parseSeconds(parameter, -1);
                                } else if ("only-if-cached".equalsIgnoreCase(directive)) {
                                    onlyIfCached = true;
                                } else if ("no-transform".equalsIgnoreCase(directive)) {
                                    noTransform = true;
                                } else if ("immutable".equalsIgnoreCase(directive)) {
                                    immutable = true;
                                }
                            }
                        }

                        if (!canUseHeaderValue) {
                            headerValue = null;
                        }

                        cacheControl = new CacheDirectives(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerValue);
                        request.cacheDirectives = cacheControl;
                    }

                    // only-if-cached drops the network request, and with no cached response this
                    // leads to the 504 below.
                    if (cacheControl.onlyIfCached) {
                        info = new TaggedPair(15, null, null);
                    }

                    HttpRequest networkRequest = (HttpRequest) info.first;
                    HttpResponse cacheResponse = (HttpResponse) info.second;
                    HttpResponse networkResponse;
                    // When neither the network nor the cache can answer, a 504 with an empty body
                    // and no headers is returned without calling the chain.
                    if (networkRequest == null && cacheResponse == null) {
                        BufferedBody emptyBody = HttpBody.EMPTY;
                        ArrayList parts = new ArrayList(20);
                        long t1 = System.currentTimeMillis();
                        HttpHeaders headers = new HttpHeaders((String[])parts.toArray(new String[0]));
                        HttpProtocol protocol = HttpProtocol.HTTP_1_1;
                        HttpResponse unsatisfiable = new HttpResponse(request, protocol, "Unsatisfiable Request (only-if-cached)", 504, null, headers, emptyBody, (HttpResponse)null, (HttpResponse)null, (HttpResponse)null, (HttpResponse)null, -1L, t1, null, Trailers.NONE);
                        return unsatisfiable;
                    }

                    // When only a cached response exists, it is returned with a body-less copy of
                    // itself recorded as cacheResponse.
                    if (networkRequest == null) {
                        Checks.checkNotNull(cacheResponse);
                        ResponseBuilder builder = cacheResponse.newBuilder();
                        HttpResponse strippedCacheResponse = null;
                        if (cacheResponse != null) {
                            strippedCacheResponse = ResponseSupport.stripBody(cacheResponse);
                        }

                        ResponseBuilder.validate("cacheResponse", strippedCacheResponse);
                        cacheResponse = strippedCacheResponse;
                        builder.cacheResponse = strippedCacheResponse;
                        return builder.build();
                    }

                    networkResponse = chain.proceed(networkRequest);
                    if (cacheResponse != null) {
                        // A 304 keeps the cached response and merges headers, adding the cached
                        // ones before the network ones.
                        if (networkResponse.code == 304) {
                            ResponseBuilder builder = cacheResponse.newBuilder();
                            HttpHeaders cachedHeaders = cacheResponse.headers;
                            HttpHeaders networkHeaders = networkResponse.headers;
                            HeadersBuilder headersBuilder = new HeadersBuilder(1);
                            int cachedSize = cachedHeaders.size();

                            for(int cachedIndex = 0; cachedIndex < cachedSize; ++cachedIndex) {
                                String fieldName = cachedHeaders.name(cachedIndex);
                                String value = cachedHeaders.value(cachedIndex);
                                // Cached Warning headers whose value starts with "1" are dropped.
                                // Content headers always keep the cached value. Other mergeable
                                // fields are kept from the cache only when the network response
                                // lacks them.
                                if (!"Warning".equalsIgnoreCase(fieldName) || !TextPrefix.startsWith(value, "1")) {
                                    boolean skipContentInformation = "Content-Length".equalsIgnoreCase(fieldName) || "Content-Encoding".equalsIgnoreCase(fieldName) || "Content-Type".equalsIgnoreCase(fieldName);
                                    if (skipContentInformation || !HeaderRules.isMergeable(fieldName) || networkHeaders.get(fieldName) == null) {
                                        headersBuilder.add(fieldName, value);
                                    }
                                }
                            }

                            int networkSize = networkHeaders.size();

                            for(int networkIndex = 0; networkIndex < networkSize; ++networkIndex) {
                                String fieldName = networkHeaders.name(networkIndex);
                                // From the network response, only mergeable headers that are not
                                // content headers are added, after the cached ones.
                                if (!"Content-Length".equalsIgnoreCase(fieldName) && !"Content-Encoding".equalsIgnoreCase(fieldName) && !"Content-Type".equalsIgnoreCase(fieldName) && HeaderRules.isMergeable(fieldName)) {
                                    String value = networkHeaders.value(networkIndex);
                                    headersBuilder.add(fieldName, value);
                                }
                            }

                            builder.headers = headersBuilder.build().newBuilder();
                            // Timing comes from this network exchange, not from the exchange that
                            // produced the cached copy.
                            builder.sentAtMillis = networkResponse.sentAtMillis;
                            builder.receivedAtMillis = networkResponse.receivedAtMillis;
                            HttpResponse strippedCacheResponse = ResponseSupport.stripBody(cacheResponse);
                            ResponseBuilder.validate("cacheResponse", strippedCacheResponse);
                            cacheResponse = strippedCacheResponse;
                            builder.cacheResponse = strippedCacheResponse;
                            HttpResponse strippedNetworkResponse = ResponseSupport.stripBody(networkResponse);
                            ResponseBuilder.validate("networkResponse", strippedNetworkResponse);
                            builder.networkResponse = strippedNetworkResponse;
                            builder.build();
                            networkResponse.body.close();
                            Checks.checkNotNull(null);
                            throw null;
                        }

                        // For a non-304 reply the network response replaces the cached one, so the
                        // cached body is closed.
                        HttpBody body = cacheResponse.body;
                        HttpUtil.closeQuietly(body);
                    }

                    // The network response is returned with body-less copies of both responses
                    // attached.
                    ResponseBuilder builder = networkResponse.newBuilder();
                    HttpResponse strippedCacheResponse = null;
                    if (cacheResponse != null) {
                        strippedCacheResponse = ResponseSupport.stripBody(cacheResponse);
                    }

                    ResponseBuilder.validate("cacheResponse", strippedCacheResponse);
                    cacheResponse = strippedCacheResponse;
                    builder.cacheResponse = strippedCacheResponse;
                    HttpResponse strippedNetworkResponse = ResponseSupport.stripBody(networkResponse);
                    ResponseBuilder.validate("networkResponse", strippedNetworkResponse);
                    builder.networkResponse = strippedNetworkResponse;
                    return builder.build();
                }
                default: {
                    // Apart from the User-Agent header, the request passes on unchanged.
                    RequestBuilder builder = chain.request.newBuilder();
                    builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Safari/537.36 Chrome/91.0.4472.164 NeteaseMusicDesktop/3.1.11.203994");
                    HttpRequest spoofedRequest = new HttpRequest(builder);
                    return chain.proceed(spoofedRequest);
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException escape unwrapped even though intercept
            // declares none.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write "throw
        // rethrow(...)" so the branch ends there for flow analysis.
        throw (T) thrown;
    }
}
