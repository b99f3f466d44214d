/*
 * Returns one of three activity values when called with no arguments, chosen by kind. Kind 0 gives
 * c(), kind 1 gives f(), and any other value gives d().
 */
package app.music2;

import com.zendador.cloudx.ui.home.MainActivity;

public final class ListValueProvider implements o4.a_2 {
    public final int kind;
    public final MainActivity activity;

    public ListValueProvider(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return activity.c();
            case 1:
                return activity.f();
            default:
                return activity.d();
        }
    }
}
