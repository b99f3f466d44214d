/*
 * Zero-argument source for the activity's view-model plumbing, chosen by kind: kind 0 returns the
 * default factory, kind 1 the ViewModelStore, and any other kind the default creation extras.
 */
package app.playlist.ui;

import com.zendador.cloudx.ui.playList.PlayListActivity;

import function.ValueSource;

public final class ViewModelSource implements ValueSource {
    public final PlayListActivity activity;
    public final int kind;
    
    public ViewModelSource(int _kind, PlayListActivity playListActivity) {
        this.kind = _kind;
        this.activity = playListActivity;
    }
    
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
