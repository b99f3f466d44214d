/*
 * Function0 that returns the single DownloadViewModel kept in SharedViewModelStoreOwner's static
 * store, not in the calling activity's store. DownloadActivity.startDownload calls it with id 0
 * through a lazy it resolves at once. Every branch, including default, runs the same lookup under
 * the same key, so factoryId never changes the result. The AndroidViewModelFactory built from
 * application runs only when the store has no instance under that key yet, so all callers share
 * one download queue.
 */
package app.download;

import android.app.Application;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.music.SharedViewModelStoreOwner;
import app.ui.DownloadViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements Function0 {
    /**
     * Chooses a switch branch; the branches are identical, so any value yields the same view
     * model.
     */
    public final int factoryId;
    /**
     * Passed to AndroidViewModelFactory.getInstance, which needs it to construct the view model.
     */
    public final Application application;

    public ViewModelFactory(Application application, int factoryId) {
        this.factoryId = factoryId;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        Object obj = null;
        switch (this.factoryId) {
            case 0: {
                // The factory instance is created from the first caller's application and reused by all
                // later calls.
                ViewModelProvider.AndroidViewModelFactory androidFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                // Static store, so the view model lives as long as that store does and is not
                // cleared with any one activity.
                ViewModelStore store = SharedViewModelStoreOwner.viewModelStore;
                CreationExtras extras;
                // When the shared owner has a default factory, it supplies the creation extras;
                // otherwise the lookup gets empty extras.
                if((Object) owner instanceof HasDefaultViewModelProviderFactory) {
                    extras = ((HasDefaultViewModelProviderFactory) (Object) owner).getDefaultViewModelCreationExtras();
                }
                else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                // Throws NullPointerException if the store or extras is null, before the provider
                // is built.
                Intrinsics.checkNotNullParameter(store, "store");
                Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
                // The provider creates an instance only when the store holds none under the
                // requested key.
                ViewModelProvider lookup = new ViewModelProvider(store, androidFactory, extras);
                Class modelClass = DownloadViewModel.class;
                String modelCanonicalName = modelClass.getCanonicalName();
                // getCanonicalName returns null for local and anonymous classes, which cannot be
                // keyed this way.
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // Same key format as ViewModelProvider's class-based default, so other lookups by
                // class in this store reach the same instance.
                obj = lookup.get((new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString(), modelClass);
                break;
            }
            // Same lookup and result as case 0.
            case 1: {
                ViewModelProvider.AndroidViewModelFactory androidFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                ViewModelStore store = SharedViewModelStoreOwner.viewModelStore;
                CreationExtras extras;
                if((Object) owner instanceof HasDefaultViewModelProviderFactory) {
                    extras = ((HasDefaultViewModelProviderFactory) (Object) owner).getDefaultViewModelCreationExtras();
                }
                else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(store, "store");
                Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
                ViewModelProvider lookup = new ViewModelProvider(store, androidFactory, extras);
                Class modelClass = DownloadViewModel.class;
                String modelCanonicalName = modelClass.getCanonicalName();
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                obj = lookup.get((new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString(), modelClass);
                break;
            }
            // Same lookup and result as case 0.
            case 2: {
                ViewModelProvider.AndroidViewModelFactory androidFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                ViewModelStore store = SharedViewModelStoreOwner.viewModelStore;
                CreationExtras extras;
                if((Object) owner instanceof HasDefaultViewModelProviderFactory) {
                    extras = ((HasDefaultViewModelProviderFactory) (Object) owner).getDefaultViewModelCreationExtras();
                }
                else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(store, "store");
                Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
                ViewModelProvider lookup = new ViewModelProvider(store, androidFactory, extras);
                Class modelClass = DownloadViewModel.class;
                String modelCanonicalName = modelClass.getCanonicalName();
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                obj = lookup.get((new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString(), modelClass);
                break;
            }
            // Same lookup again, returning directly instead of breaking out of the switch.
            default: {
                ViewModelProvider.AndroidViewModelFactory androidFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                ViewModelStore store = SharedViewModelStoreOwner.viewModelStore;
                CreationExtras extras;
                if((Object) owner instanceof HasDefaultViewModelProviderFactory) {
                    extras = ((HasDefaultViewModelProviderFactory) (Object) owner).getDefaultViewModelCreationExtras();
                }
                else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(store, "store");
                Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
                ViewModelProvider lookup = new ViewModelProvider(store, androidFactory, extras);
                Class modelClass = DownloadViewModel.class;
                String modelCanonicalName = modelClass.getCanonicalName();
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                obj = lookup.get((new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString(), modelClass);
                return obj;
            }
        }
        return obj;
    }

}
