/*
 * Replays one of two calls from d according to kind. Kind 0 calls the activity's selectionItem
 * with an icon, title, option list, summary and callback. Kind 1 calls e1_2.b with three o0.c_2
 * contents, two o4.e_2 slots, F.Z insets and the flags. Each constructor stores its parameters
 * into the shared Object fields in its own layout, and d casts them back according to kind.
 */
package app.settings;

import c0.e1_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import java.util.List;

public final class SettingsSectionLambda implements o4.e_2 {
    public final int kind;
    public final int flags;
    public final Object activity;
    public final Object item;
    public final Object title;
    public final Object summary;
    public final Object options;
    /**
     * Typed as b4.c_2, so both an o4.c_2 and an o4.e_2 must be assignable to it for the two
     * constructors to compile.
     */
    public final b4.c_2 callback;

    /**
     * The parameter order is title, options, summary, but each value goes to the field with the
     * matching name, and d casts those fields back in the order selectionItem takes them.
     */
    public SettingsSectionLambda(SettingsActivity settingsactivity, F0.f_2 icon, String title, List options, String summary, o4.c_2 callback, int i) {
        this.kind = 0;
        this.activity = settingsactivity;
        this.item = icon;
        this.title = title;
        this.options = options;
        this.summary = summary;
        this.callback = callback;
        this.flags = i;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int i = this.kind;
        b4.n_2 unit = b4.n_2.a;
        Object obj3 = this.callback;
        Object obj4 = this.options;
        Object obj5 = this.summary;
        Object obj6 = this.title;
        Object obj7 = this.item;
        Object obj8 = this.activity;
        switch (i) {
            case 0: {
                SettingsActivity settingsactivity = (SettingsActivity) obj8;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                // Bit 0 is set in flags before g0.b_2.v, so flags 4 becomes 5.
                settingsactivity.selectionItem((F0.f_2) obj7, (String) obj6, (List) obj4, (String) obj5, (o4.c_2) obj3, (g0.s_2) obj, g0.b_2.v(this.flags | 1));
                return unit;
            }
            // Every kind other than 0 runs here using the kind 1 layout. flags is passed raw as
            // the first argument, and the last is always g0.b_2.v(1).
            default:
                e1_2.b(this.flags, (o0.c_2) obj8, (o0.c_2) obj7, (o0.c_2) obj6, (o4.e_2) obj5, (F.Z) obj4, (o4.e_2) obj3, (g0.s_2) obj, g0.b_2.v(1));
                return unit;
        }
    }

    /**
     * Maps firstContent, secondContent and thirdContent to activity, item and title, firstSlot to
     * summary, insets to options and secondSlot to callback.
     */
    public SettingsSectionLambda(int flags, o0.c_2 firstContent, o0.c_2 secondContent, o0.c_2 thirdContent, o4.e_2 firstSlot, F.Z insets, o4.e_2 secondSlot, int i) {
        this.kind = 1;
        this.flags = flags;
        this.activity = firstContent;
        this.item = secondContent;
        this.title = thirdContent;
        this.summary = firstSlot;
        this.options = insets;
        this.callback = secondSlot;
    }
}
