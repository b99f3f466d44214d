/*
 * Builds the padded body for the settings activity. c receives padding, a slot scope and an int of
 * flags, and it either calls U4.g_2.d with a SettingsListContent or calls Q. A new
 * SettingsListContent is built, and handed to f0, only when any of the f or h calls on the
 * captured activity, owner, states or context returns true, or when K returns g0.n_2.a. Otherwise
 * the object that K returns is reused.
 */
package app.settings;

import F.L_2;

import android.content.Context;

import c0.q1_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.Z;

public final class ScaffoldContentLambda implements o4.f_2 {
    public final SettingsActivity activity;
    /**
     * Checked with h alongside the activity, and passed last to SettingsListContent.
     */
    public final z4.t_2 owner;
    public final Z nameState;
    public final Context context;
    public final Z checkedState;
    public final Z selectionState;
    public final Z dialogState;
    public final Z searchState;
    public final q1_2 theme;

    public ScaffoldContentLambda(Context context, q1_2 theme, SettingsActivity settingsactivity, Z mutablelivedata, Z mutablelivedata2, Z mutablelivedata3, Z mutablelivedata4, Z mutablelivedata5, z4.t_2 scopeholder) {
        this.activity = settingsactivity;
        this.owner = scopeholder;
        this.nameState = mutablelivedata;
        this.context = context;
        this.checkedState = mutablelivedata2;
        this.selectionState = mutablelivedata3;
        this.dialogState = mutablelivedata4;
        this.searchState = mutablelivedata5;
        this.theme = theme;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        L_2 padding = (L_2) obj;
        g0.s_2 slotscope = (g0.s_2) obj2;
        int intValue = (Integer) obj3;
        int defaultIndex = SettingsActivity.DEFAULT_INDEX;
        // When bits 1 and 2 (the value 6) are both clear, 4 is set if slotscope.f(padding) returns
        // true and 2 otherwise. For example, an incoming 0 with f returning true becomes 4. If
        // either bit is already set, the incoming value is kept.
        if ((intValue & 6) == 0) {
            intValue |= slotscope.f(padding) ? 4 : 2;
        }
        // The mask 19 covers bits 0, 1 and 4, and only the pattern 18 makes the second argument
        // false. For example, 2 & 19 = 2, which is not 18, so true is passed.
        if (slotscope.N(intValue & 1, (intValue & 19) != 18)) {
            // The modifier starts from s0.o_2.a, applies padding through b_2.e, and then chains
            // c_2.b.
            s0.r modifier = androidx.compose.foundation.layout.b_2.e(s0.o_2.a, padding).d(androidx.compose.foundation.layout.c_2.b);
            SettingsActivity activity = this.activity;
            // The results are combined with the non-short-circuit |, so every f and h call runs
            // even after one of them has returned true.
            boolean h = slotscope.h(activity) | slotscope.h(this.owner);
            Z mutablelivedata = this.nameState;
            boolean f = h | slotscope.f(mutablelivedata);
            Context context = this.context;
            boolean h2 = f | slotscope.h(context);
            Z mutablelivedata2 = this.checkedState;
            boolean f2 = h2 | slotscope.f(mutablelivedata2);
            Z mutablelivedata3 = this.selectionState;
            boolean f3 = f2 | slotscope.f(mutablelivedata3);
            Z mutablelivedata4 = this.dialogState;
            boolean f4 = f3 | slotscope.f(mutablelivedata4);
            Z mutablelivedata5 = this.searchState;
            boolean f5 = f4 | slotscope.f(mutablelivedata5);
            Object content = slotscope.K();
            if (f5 || content == g0.n_2.a) {
                // Receives the same values in the order of the constructor's parameters, with the
                // owner last.
                content = new SettingsListContent(context, this.theme, activity, mutablelivedata, mutablelivedata2, mutablelivedata3, mutablelivedata4, mutablelivedata5, this.owner);
                slotscope.f0(content);
            }
            U4.g_2.d(modifier, null, null, null, null, null, false, null, (o4.c_2) content, slotscope, 0);
        } else {
            slotscope.Q();
        }
        return b4.n_2.a;
    }
}
