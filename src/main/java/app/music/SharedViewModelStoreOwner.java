package app.music;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;

public final class SharedViewModelStoreOwner implements g0_2 {
    public static final f0_2 viewModelStore = new f0_2();
    public static final SharedViewModelStoreOwner instance = new SharedViewModelStoreOwner();

    @Override
    public f0_2 f() {
        return viewModelStore;
    }
}
