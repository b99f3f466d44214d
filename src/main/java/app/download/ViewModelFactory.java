package app.download;

import android.app.Application;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.l;

import app.music.SharedViewModelStoreOwner;
import app.ui.DownloadViewModel;

import extras.EmptyExtras;
import extras.ViewModelExtras;

import functions.Producer;

import provider.ViewModelLookup;

import runtime.ClassRef;
import runtime.KClasses;
import runtime.NullChecks;

/**
 * Every factoryId, unknown ones included, resolves the same DownloadViewModel from the shared
 * store under the same key.
 */
public final class ViewModelFactory implements Producer {
    public final int factoryId;
    public final Application application;

    public ViewModelFactory(Application application, int factoryId) {
        this.factoryId = factoryId;
        this.application = application;
    }

    /**
     * Each call builds a new lookup but reads the process-wide SharedViewModelStoreOwner store, so
     * the result depends on that store and not on this factory.
     */
    @Override
    public final Object produce() {
        Object obj = null;
        switch (this.factoryId) {
            case 0: {
                // c0_2.c is created from the first caller's application and reused by all later
                // calls.
                if (c0_2.c == null){
                    c0_2.c = new c0_2(this.application);
                }
                c0_2 androidFactory = c0_2.c;
                NullChecks.checkNotNull(androidFactory);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                f0_2 store = SharedViewModelStoreOwner.viewModelStore;
                ViewModelExtras extras;
                // When the shared owner is an l, its d() supplies the creation extras; otherwise
                // the lookup gets empty extras.
                if((Object) owner instanceof l) {
                    extras = ((l) (Object) owner).d();
                }
                else {
                    extras = EmptyExtras.INSTANCE;
                }
                NullChecks.checkParameter(store, "store");
                NullChecks.checkParameter(extras, "defaultCreationExtras");
                ViewModelLookup lookup = new ViewModelLookup(store, androidFactory, extras);
                ClassRef modelClass = KClasses.of(DownloadViewModel.class);
                String modelCanonicalName = modelClass.qualifiedName();
                // Local and anonymous classes have no qualified name, so no stable key can be
                // built for them.
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // Example key:
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.ui.DownloadViewModel".
                // Every call uses this exact key and store, so separate callers reach whatever the
                // store holds under it.
                obj = lookup.get(modelClass, (new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString());
                break;
            }
            case 1: {
                if (c0_2.c == null){
                    c0_2.c = new c0_2(this.application);
                }
                c0_2 androidFactory = c0_2.c;
                NullChecks.checkNotNull(androidFactory);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                f0_2 store = SharedViewModelStoreOwner.viewModelStore;
                ViewModelExtras extras;
                if((Object) owner instanceof l) {
                    extras = ((l) (Object) owner).d();
                }
                else {
                    extras = EmptyExtras.INSTANCE;
                }
                NullChecks.checkParameter(store, "store");
                NullChecks.checkParameter(extras, "defaultCreationExtras");
                ViewModelLookup lookup = new ViewModelLookup(store, androidFactory, extras);
                ClassRef modelClass = KClasses.of(DownloadViewModel.class);
                String modelCanonicalName = modelClass.qualifiedName();
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                obj = lookup.get(modelClass, (new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString());
                break;
            }
            case 2: {
                if (c0_2.c == null){
                    c0_2.c = new c0_2(this.application);
                }
                c0_2 androidFactory = c0_2.c;
                NullChecks.checkNotNull(androidFactory);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                f0_2 store = SharedViewModelStoreOwner.viewModelStore;
                ViewModelExtras extras;
                if((Object) owner instanceof l) {
                    extras = ((l) (Object) owner).d();
                }
                else {
                    extras = EmptyExtras.INSTANCE;
                }
                NullChecks.checkParameter(store, "store");
                NullChecks.checkParameter(extras, "defaultCreationExtras");
                ViewModelLookup lookup = new ViewModelLookup(store, androidFactory, extras);
                ClassRef modelClass = KClasses.of(DownloadViewModel.class);
                String modelCanonicalName = modelClass.qualifiedName();
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                obj = lookup.get(modelClass, (new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString());
                break;
            }
            default: {
                if (c0_2.c == null){
                    c0_2.c = new c0_2(this.application);
                }
                c0_2 androidFactory = c0_2.c;
                NullChecks.checkNotNull(androidFactory);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                f0_2 store = SharedViewModelStoreOwner.viewModelStore;
                ViewModelExtras extras;
                if((Object) owner instanceof l) {
                    extras = ((l) (Object) owner).d();
                }
                else {
                    extras = EmptyExtras.INSTANCE;
                }
                NullChecks.checkParameter(store, "store");
                NullChecks.checkParameter(extras, "defaultCreationExtras");
                ViewModelLookup lookup = new ViewModelLookup(store, androidFactory, extras);
                ClassRef modelClass = KClasses.of(DownloadViewModel.class);
                String modelCanonicalName = modelClass.qualifiedName();
                if (modelCanonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                obj = lookup.get(modelClass, (new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString());
                return obj;
            }
        }
        return obj;
    }

}
