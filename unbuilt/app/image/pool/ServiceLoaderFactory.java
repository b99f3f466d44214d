/*
 * Acts as a loader factory, a value supplier and a metadata loader, with the mode fixed at
 * construction. build maps the mode to a ResourceLoader or a ContextLoader, get returns the
 * connectivity service, and load starts metadata loading on a short-lived background thread. The
 * one-argument constructor stores the application context with mode 10, which build handles in its
 * default branch.
 */
package app.image.pool;

import app.image.loader.ContextLoader;
import app.image.loader.Loader;
import app.image.loader.LoaderFactory;
import app.image.loader.LoaderRegistry;
import app.image.loader.ResourceLoader;
import app.image.util.ValueSupplier;

import app.work.LoaderRunnable;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;

import app.emoji.MetadataLoader;
import app.emoji.NamedThreadFactory;

import com.bumptech.glide.c_2;

import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ServiceLoaderFactory implements LoaderFactory, ValueSupplier, MetadataLoader {
    /**
     * Chooses which loader build returns. It is set to 10 by the one-argument constructor.
     */
    public final int mode;
    public final Context context;

    public ServiceLoaderFactory(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void load(c_2 callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // No core threads and at most one worker; an idle worker ends after 15 seconds, so no
        // thread lingers once the task finishes.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The runnable gets this factory, the callback and the executor that runs it.
        executor.execute(new LoaderRunnable(this, callback, executor, 3));
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        Context ctx;
        switch (this.mode) {
            case 1:
                // Modes 1 to 3 all build a ResourceLoader that uses this factory itself as its
                // second argument.
                return new ResourceLoader(this.context, this);
            case 2:
                return new ResourceLoader(this.context, this);
            case 3:
                ctx = this.context;
                return new ResourceLoader(ctx, this);
            case 4:
                ctx = this.context;
                // Modes 4 and 7 and the default case differ only in the int passed to
                // ContextLoader: 0, 1 and 2.
                return new ContextLoader(ctx, 0);
            case 5:
                // Modes 5 and 6 ask the registry for an Integer-keyed loader, producing file
                // descriptors or streams, and wrap it with the context.
                Loader loader = registry.build(Integer.class, AssetFileDescriptor.class);
                ctx = this.context;
                return new ResourceLoader(ctx, loader);
            case 6:
                loader = registry.build(Integer.class, InputStream.class);
                ctx = this.context;
                return new ResourceLoader(ctx, loader);
            case 7:
                ctx = this.context;
                return new ContextLoader(ctx, 1);
            // Reached by mode 10 and by any other unlisted mode.
            default:
                ctx = this.context;
                return new ContextLoader(ctx, 2);
        }
    }

    @Override
    public Object get() {
        String name = "connectivity";
        Context context = this.context;
        // The service is looked up on every call; nothing is cached.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(name);
        return connectivityManager;
    }

    public ServiceLoaderFactory(Context context) {
        this.mode = 10;
        // Keeps the application context rather than the one passed in, so the factory does not
        // hold a shorter-lived context such as an activity.
        Context appContext = context.getApplicationContext();
        this.context = appContext;
    }
}
