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
    /**
     * Final and set only by the constructor, so one instance takes the same branch on every call
     * to intercept.
     */
    public final int mode;

    /**
     * Any int is accepted and stored as is; no range check is made here.
     */
    public CacheInterceptor(int i) {
        this.mode = i;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        // The whole switch sits inside one try, so any Throwable raised while parsing, proceeding
        // or building reaches the rethrow at the end.
        try {
            switch (this.mode) {
                case 0: {
                    long t0 = System.currentTimeMillis();
                    HttpRequest request = chain.request;
                    // first is the network request and second the cached response. In this method
                    // second starts as null and is never set to anything else.
                    TaggedPair info = new TaggedPair(15, request, null);
                    // Holds a parsed object or null; null means this request has not been through
                    // the parser yet.
                    CacheDirectives cacheControl = (CacheDirectives) request.cacheDirectives;
                    // Directives are parsed once and stored on the request, so later passes reuse
                    // them.
                    if (cacheControl == null) {
                        int defaults = CacheDirectives.UNSET;
                        HttpHeaders headers = (HttpHeaders) request.headers;

                        // Fails before any parsing if the request carries no header list.
                        Checks.checkParameter(headers, "headers");
                        int n = headers.size();
                        boolean noCache = false;
                        boolean noStore = false;
                        // The int directives start at -1, the same value parseSeconds falls back
                        // to for max-age, s-maxage and min-fresh, so an absent directive and an
                        // unparseable one end up alike.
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
                            // Each pass reads one directive starting at pos and leaves pos after
                            // that directive's separator or at the end of the value.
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
                                // The name is trimmed before matching, so " no-store " still
                                // matches no-store.
                                String token = value.substring(pos, pos2);
                                Checks.checkExpression(token, "substring(...)");
                                String directive = TextScan.trim(token).toString();
                                String parameter;
                                // An '=' after the name means a parameter follows. Otherwise the
                                // directive has no parameter and pos moves past the separator.
                                if (pos2 != value.length() && value.charAt(pos2) != ',' && value.charAt(pos2) != ';') {
                                    // Moves past the '=' so the parameter scan starts on the first
                                    // character after it.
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
                                        // Searches for the closing quote from the character after
                                        // the opening one; for max-age="60" the parameter is 60
                                        // without the quotes.
                                        int closingQuote = TextScan.indexOf(value, '"', pos2, 4);
                                        parameter = value.substring(pos2, closingQuote);
                                        Checks.checkExpression(parameter, "substring(...)");
                                        // pos lands just after the closing quote, not after the
                                        // separator. So in a="x", b the next pass reads an empty
                                        // name up to the comma, matches no directive, and then
                                        // steps past the comma.
                                        pos = closingQuote + 1;
                                    } else {
                                        int scanLength = value.length();
                                        pos = pos2;
                                        while (true) {
                                            if (pos >= scanLength) {
                                                pos = value.length();
                                                break;
                                            }
                                            // An unquoted parameter ends at the next ',' or ';',
                                            // or at the end of the value.
                                            if (TextScan.containsChar(",;", value.charAt(pos))) {
                                                break;
                                            }
                                            pos++;
                                        }
                                        String rawParameter = value.substring(pos2, pos);
                                        Checks.checkExpression(rawParameter, "substring(...)");
                                        // Leading blanks were skipped above and trailing ones are
                                        // trimmed here, so "max-age= 60 ," gives 60.
                                        parameter = TextScan.trim(rawParameter).toString();
                                    }
                                } else {
                                    // Skips the separator. When the name ran to the end of the
                                    // value, pos becomes length + 1, which still ends the outer
                                    // loop.
                                    pos2++;
                                    pos = pos2;
                                    parameter = null;
                                }

                                // Names match case-insensitively and unknown names are ignored. A
                                // repeated directive overwrites the earlier one, so "max-age=10,
                                // max-age=20" leaves maxAgeSeconds at 20.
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

                        // A directive that never appeared keeps its starting value: false for the
                        // flags and -1 for the seconds fields.
                        cacheControl = new CacheDirectives(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerValue);
                        request.cacheDirectives = cacheControl;
                    }

                    // only-if-cached drops the network request, and with no cached response this
                    // leads to the 504 below.
                    if (cacheControl.onlyIfCached) {
                        info = new TaggedPair(15, null, null);
                    }

                    // The casts read back what the pair was built with: the request, or null after
                    // only-if-cached.
                    HttpRequest networkRequest = (HttpRequest) info.first;
                    HttpResponse cacheResponse = (HttpResponse) info.second;
                    HttpResponse networkResponse;
                    // When neither the network nor the cache can answer, a 504 with an empty body
                    // and no headers is returned without calling the chain.
                    if (networkRequest == null && cacheResponse == null) {
                        BufferedBody emptyBody = HttpBody.EMPTY;
                        // The empty list yields a header set with no entries for the 504.
                        ArrayList parts = new ArrayList(20);
                        long t1 = System.currentTimeMillis();
                        HttpHeaders headers = new HttpHeaders((String[])parts.toArray(new String[0]));
                        HttpProtocol protocol = HttpProtocol.HTTP_1_1;
                        // The reason text names only-if-cached because, in this method, a null
                        // network request arises only from that directive.
                        HttpResponse unsatisfiable = new HttpResponse(request, protocol, "Unsatisfiable Request (only-if-cached)", 504, null, headers, emptyBody, (HttpResponse)null, (HttpResponse)null, (HttpResponse)null, (HttpResponse)null, -1L, t1, null, Trailers.NONE);
                        return unsatisfiable;
                    }

                    // When only a cached response exists, it is returned with a body-less copy of
                    // itself recorded as cacheResponse.
                    if (networkRequest == null) {
                        // cacheResponse is non-null here because the case where it was also null
                        // has already returned.
                        Checks.checkNotNull(cacheResponse);
                        ResponseBuilder builder = cacheResponse.newBuilder();
                        HttpResponse strippedCacheResponse = null;
                        if (cacheResponse != null) {
                            strippedCacheResponse = ResponseSupport.stripBody(cacheResponse);
                        }

                        // The body-less copy is validated before it is attached as the builder's
                        // cacheResponse.
                        ResponseBuilder.validate("cacheResponse", strippedCacheResponse);
                        cacheResponse = strippedCacheResponse;
                        builder.cacheResponse = strippedCacheResponse;
                        return builder.build();
                    }

                    // This is the only place the request is sent on; the rest of the method works
                    // on the response it returns.
                    networkResponse = chain.proceed(networkRequest);
                    if (cacheResponse != null) {
                        // A 304 keeps the cached response and merges headers, adding the cached
                        // ones before the network ones.
                        if (networkResponse.code == 304) {
                            // The builder starts from the cached response, so its status and body
                            // form the base onto which the merged headers and the network timing
                            // are laid.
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

                            // The merged header list replaces the cached headers on the builder.
                            builder.headers = headersBuilder.build().newBuilder();
                            // Timing comes from this network exchange, not from the exchange that
                            // produced the cached copy.
                            builder.sentAtMillis = networkResponse.sentAtMillis;
                            builder.receivedAtMillis = networkResponse.receivedAtMillis;
                            HttpResponse strippedCacheResponse = ResponseSupport.stripBody(cacheResponse);
                            ResponseBuilder.validate("cacheResponse", strippedCacheResponse);
                            cacheResponse = strippedCacheResponse;
                            builder.cacheResponse = strippedCacheResponse;
                            // Stripped copies of both responses are attached, the same pair the
                            // non-304 path attaches.
                            HttpResponse strippedNetworkResponse = ResponseSupport.stripBody(networkResponse);
                            ResponseBuilder.validate("networkResponse", strippedNetworkResponse);
                            builder.networkResponse = strippedNetworkResponse;
                            builder.build();
                            // The network body is closed because only the cached body is carried
                            // into the merged response.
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

                    // strippedCacheResponse may be null here, and it is validated and attached as
                    // it is.
                    ResponseBuilder.validate("cacheResponse", strippedCacheResponse);
                    cacheResponse = strippedCacheResponse;
                    builder.cacheResponse = strippedCacheResponse;
                    // The network copy is stripped in the same way before it is attached as
                    // networkResponse.
                    HttpResponse strippedNetworkResponse = ResponseSupport.stripBody(networkResponse);
                    ResponseBuilder.validate("networkResponse", strippedNetworkResponse);
                    builder.networkResponse = strippedNetworkResponse;
                    return builder.build();
                }
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, is handed to rethrow and whatever it returns is
            // thrown, so intercept declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }
}
