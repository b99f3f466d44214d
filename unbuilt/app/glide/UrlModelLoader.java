/*
 * Model loader that accepts every UrlModel and fetches it over HTTP. When a UrlCache is present,
 * buildLoadData replaces the model with an equal instance already in the LRU cache, or stores the
 * new one. It then reads the timeout option, default 2500, and wraps the model in an
 * HttpUrlFetcher keyed by that model.
 */
package app.glide;

import cache.BoundedCache;

import caching.UrlCache;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import model.Loader;
import model.LoaderData;
import model.ModelKey;
import model.UrlLruCache;
import model.UrlModel;

import options.LoaderOption;
import options.LoaderOptions;

import java.util.ArrayDeque;

public final class UrlModelLoader implements Loader {
    public static final LoaderOption TIMEOUT_OPTION;

    static {
        // Default 2500 applies when the load options do not set this key.
        LoaderOption timeout = LoaderOption.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
        TIMEOUT_OPTION = timeout;
    }

    public final UrlCache cache;
    public UrlModelLoader(UrlCache c) {
        this.cache = c;
    }

    @Override
    public final boolean handles(Object obj) {
        // The cast throws ClassCastException for non-UrlModel input; any UrlModel is accepted.
        UrlModel url = (UrlModel)obj;
        return true;
    }

    @Override
    public final LoaderData buildLoadData(Object obj, int width, int height, LoaderOptions options) {
        UrlModel url = (UrlModel)obj;
        UrlCache urlCache = this.cache;
        // A null cache skips deduplication and uses the model as given.
        if (urlCache != null) {
            // Reuse an equal url instance that is already cached, or remember this one.
            BoundedCache lruCache = (UrlLruCache)urlCache.entries;
            ModelKey key = ModelKey.obtain(url);
            Object cached = lruCache.get(key);
            // The lookup key goes back to the shared pool under its lock, so a fresh key is
            // obtained for the put below.
            ArrayDeque pool = ModelKey.POOL;
            synchronized (pool) {
                pool.offer(key);
            }
            UrlModel cachedUrl = (UrlModel)cached;
            if (cachedUrl == null) {
                lruCache.put(ModelKey.obtain(url), url);
            } else {
                // The cached instance stands in from here on, so both the load key and the fetcher
                // use it.
                url = cachedUrl;
            }
        }
        Integer timeoutMs = (Integer)options.get(UrlModelLoader.TIMEOUT_OPTION);
        HttpUrlFetcher dataFetcher = new HttpUrlFetcher(url, timeoutMs);
        LoaderData loadData = new LoaderData(url, dataFetcher);
        return loadData;
    }

}
