/*
 * Hands every caller one static ViewModelStore through a singleton owner, so view models kept in
 * it are shared by all users of instance.
 */
package app.music;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class SharedViewModelStoreOwner implements ViewModelStoreOwner {
    public static final ViewModelStore viewModelStore = new ViewModelStore();
    public static final SharedViewModelStoreOwner instance = new SharedViewModelStoreOwner();

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
