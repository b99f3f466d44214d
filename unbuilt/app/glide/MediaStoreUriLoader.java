/*
 * Model loader for Uri values that accepts them only on API 29 and above when e_2.I accepts the
 * uri. buildLoadData keys the load by the uri alone and creates a MediaStoreFetcher from the
 * stored context, both delegate loaders, the requested size, the options and the data class.
 */
package app.glide;

import keys.ValueKey;

import model.Loader;
import model.LoaderData;

import options.LoaderOptions;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.e_2;

public final class MediaStoreUriLoader implements Loader {
    public final Context context;
    public final Loader fileLoader;
    public final Class dataClass;
    public final Loader uriLoader;
    public MediaStoreUriLoader(Context context, Loader uripLoader, Loader filepLoader, Class dataClass) {
        // Keeps the application context, so the loader does not hold a shorter-lived context
        // alive.
        this.context = context.getApplicationContext();
        this.uriLoader = uripLoader;
        this.fileLoader = filepLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri)obj;
        boolean result;
        if(Build.VERSION.SDK_INT >= 29 && e_2.I(uri)){
            result = true;
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public final LoaderData buildLoadData(Object obj, int width, int height, LoaderOptions options) {
        Uri uri = (Uri)obj;
        // The key holds only the uri, so width, height and options do not change it.
        ValueKey uriKey = new ValueKey(uri);
        Object shared = MediaStoreFetcher.SHARED;
        Context context = this.context;
        Loader uriLoader = this.uriLoader;
        Loader fileLoader = this.fileLoader;
        Class dataClass = this.dataClass;
        MediaStoreFetcher fetcher = new MediaStoreFetcher(context, uriLoader, fileLoader, uri, width, height, options, dataClass);
        return new LoaderData(uriKey, fetcher);
    }

}
