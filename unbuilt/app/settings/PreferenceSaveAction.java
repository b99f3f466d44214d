/*
 * Copies a key, a layout spec, a registry and three further values into a p0.a_2 when a() runs,
 * and tears down that holder's current entry when the spec or key changed. The switch has only a
 * default branch, so every kind takes the same path and a() always returns b4.n_2.a.
 */
package app.settings;

import android.content.SharedPreferences;

import app.download.DownloadActivity;
import app.ui.holder.MultiTypeHolder;

import c0.q1_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.N0_2;
import g0.Z;

public final class PreferenceSaveAction implements o4.a_2 {
    public final int kind;
    public final Object owner;
    public final Object prefs;
    public final Object nameState;
    public final Object delimiterState;
    public final Object selection;
    public final Object extras;

    /**
     * The kind comes last in the arguments. Going by a(), prefs holds the p0.j_2, nameState the
     * p0.f_2 and delimiterState the String key.
     */
    public PreferenceSaveAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.kind = i;
        this.owner = obj;
        this.prefs = obj2;
        this.nameState = obj3;
        this.delimiterState = obj4;
        this.selection = obj5;
        this.extras = obj6;
    }

    @Override
    public final Object a() {
        int i = this.kind;
        Object obj = this.owner;
        Object obj2 = this.prefs;
        Object obj3 = this.nameState;
        Object obj4 = this.delimiterState;
        Object obj5 = this.selection;
        Object obj6 = this.extras;
        b4.n_2 unit = b4.n_2.a;
        switch (i) {
            default: {
                p0.a_2 holder = (p0.a_2) obj;
                p0.j_2 registry = (p0.j_2) obj2;
                p0.f_2 layoutSpec = (p0.f_2) obj3;
                String key = (String) obj4;
                Object[] inputs = (Object[]) obj6;
                // The spec is compared by reference, the key through p4.j_2.a; either difference
                // marks the holder as changed.
                boolean z = holder.j != layoutSpec;
                holder.j = layoutSpec;
                if (!p4.j_2.a(holder.k_2, key)) {
                    holder.k_2 = key;
                    z = true;
                }
                holder.i = registry;
                holder.l = obj5;
                holder.m = inputs;
                p0.e_2 entry = holder.n;
                // With the same spec and key the existing entry survives even though registry, l
                // and m were replaced; after a change it is released, cleared, and holder.b() runs
                // to rebuild.
                if (entry != null && z) {
                    ((B0.b_2) entry).Z();
                    holder.n = null;
                    holder.b();
                }
                return unit;
            }
        }
    }
}
