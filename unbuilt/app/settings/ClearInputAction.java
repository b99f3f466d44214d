/*
 * When invoked, passes the stored name to the callback, writes the same name into nameState, sets
 * flagState to false, and then returns b4.n_2.a.
 */
package app.settings;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.Z;

public final class ClearInputAction implements o4.a_2 {

    public final o4.c_2 callback;
    public final String name;
    public final Z nameState;
    public final Z flagState;

    public ClearInputAction(o4.c_2 callback, String name, Z nameState, Z flagState) {
        this.callback = callback;
        this.name = name;
        this.nameState = nameState;
        this.flagState = flagState;
    }

    @Override
    public final Object a() {
        int defaultIndex = SettingsActivity.DEFAULT_INDEX;
        // The callback receives the name before nameState is updated, so it cannot see the new
        // state value yet.
        this.callback.f(this.name);
        this.nameState.setValue(this.name);
        this.flagState.setValue(Boolean.FALSE);
        return b4.n_2.a;
    }
}
