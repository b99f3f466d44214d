/*
 * Function0 that, for factoryId 0, returns the DownloadViewModel held in
 * SharedViewModelStoreOwner's static store, using an AndroidViewModelFactory built from the
 * MyApplication in arg. The factory only runs when the store has no instance under the key yet, so
 * repeated calls return the same view model.
 */
package app.download;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.music.SharedViewModelStoreOwner;
import app.ui.DownloadViewModel;

import com.zendador.cloudx.MyApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * factoryId 0 resolves DownloadViewModel from the application passed as arg; any other id returns
 * null.
 */
public final class DownloadModuleFactory implements Function0 {
    /**
     * Must be a MyApplication when factoryId is 0, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object arg;
    public final int factoryId;

    public DownloadModuleFactory(int factoryId, Object arguments) {
        this.factoryId = factoryId;
        this.arg = arguments;
    }

    @Override
    public final Object invoke() {
        Object obj = null;
        switch (this.factoryId) {
            case 0: {
                MyApplication application = (MyApplication) this.arg;
                ViewModelProvider.AndroidViewModelFactory androidFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
                SharedViewModelStoreOwner owner = SharedViewModelStoreOwner.instance;
                ViewModelStore store = SharedViewModelStoreOwner.viewModelStore;
                CreationExtras extras;
                // Creation extras come from the shared owner only if it offers default ones;
                // otherwise they are empty.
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
                // The key mirrors ViewModelProvider's default key format, so every lookup in this
                // store by class name shares one instance.
                obj = lookup.get((new StringBuilder()).append("androidx.lifecycle.ViewModelProvider.DefaultKey:").append(modelCanonicalName).toString(), modelClass);
                break;
            }
        }
        return obj;
    }

}
