/*
 * Stores the arguments of one of three composable calls in shared Object fields and replays that
 * call from d, choosing the branch by kind. Each constructor fixes kind at 0, 1 or 2 and maps its
 * parameters onto the fields in its own order. The same field therefore holds a different role for
 * each kind, and d casts the fields back using the mapping that matches. Only the first argument
 * of d, cast to g0.s_2, is forwarded to the call.
 */
package app.settings;

import F.L_2;

import c0.Z;
import c0.x0_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import z0.I_2;

public final class DialogLambda implements o4.e_2 {
    public final int kind;
    public final Object target;
    public final Object action;
    /**
     * Every kind reads this field: it is the checked flag for kind 0 and the enabled flag for
     * kinds 1 and 2.
     */
    public final boolean enabled;
    public final Object value;
    public final Object state;
    public final Object callback;

    /**
     * The kind 1 constructor puts content into target, onClick into action, modifier into value,
     * style into state and padding into callback. Case 1 in d reads them back in that order.
     */
    public DialogLambda(o0.c_2 content, o4.a_2 onClick, s0.r modifier, boolean enabled, x0_2 style, L_2 padding, int i) {
        this.kind = 1;
        this.target = content;
        this.action = onClick;
        this.value = modifier;
        this.enabled = enabled;
        this.state = style;
        this.callback = padding;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int i = this.kind;
        b4.n_2 unit = b4.n_2.a;
        Object obj3 = this.callback;
        Object obj4 = this.state;
        Object obj5 = this.value;
        Object obj6 = this.action;
        Object obj7 = this.target;
        switch (i) {
            case 0: {
                SettingsActivity settingsactivity = (SettingsActivity) obj7;
                F0.f_2 icon = (F0.f_2) obj6;
                String title = (String) obj5;
                String subtitle = (String) obj4;
                o4.c_2 onCheckedChange = (o4.c_2) obj3;
                g0.s_2 slotscope = (g0.s_2) obj;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                // The fields are forwarded to switchItem with the value from g0.b_2.v(262577).
                // That constant is fixed and does not depend on d's arguments.
                settingsactivity.switchItem(icon, title, subtitle, this.enabled, onCheckedChange, slotscope, g0.b_2.v(262577));
                return unit;
            }
            case 1: {
                g0.s_2 slotscope2 = (g0.s_2) obj;
                // The fields are cast back in the order the kind 1 constructor stored them, and
                // the last argument is g0.b_2.v(7).
                c0.n_2.b((o0.c_2) obj7, (o4.a_2) obj6, (s0.r) obj5, this.enabled, (x0_2) obj4, (L_2) obj3, slotscope2, g0.b_2.v(7));
                return unit;
            }
            // Kind 2, and any kind other than 0 or 1, lands here using the kind 2 layout. target
            // is onClick, action is modifier, value is the Z state, state is the shape and
            // callback is the content.
            default: {
                o4.a_2 onClick = (o4.a_2) obj7;
                s0.r modifier = (s0.r) obj6;
                Z z3 = (Z) obj5;
                I_2 shape = (I_2) obj4;
                o0.c_2 content = (o0.c_2) obj3;
                g0.s_2 slotscope3 = (g0.s_2) obj;
                c0.s_2.e(g0.b_2.v(1572865), z3, slotscope3, content, onClick, modifier, shape, this.enabled);
                return unit;
            }
        }
    }

    /**
     * The kind 2 constructor places onClick in target and content in callback, which differs from
     * kind 1. That is why the default branch casts the fields in a different order.
     */
    public DialogLambda(int i, Z value, o0.c_2 content, o4.a_2 onClick, s0.r modifier, I_2 shape, boolean enabled) {
        this.kind = 2;
        this.target = onClick;
        this.action = modifier;
        this.enabled = enabled;
        this.value = value;
        this.state = shape;
        this.callback = content;
    }

    /**
     * In the kind 0 constructor, checked is stored in enabled. target, action, value, state and
     * callback receive the activity, icon, title, subtitle and onCheckedChange.
     */
    public DialogLambda(SettingsActivity settingsactivity, F0.f_2 icon, String title, String subtitle, boolean checked, o4.c_2 onCheckedChange, int i) {
        this.kind = 0;
        this.target = settingsactivity;
        this.action = icon;
        this.value = title;
        this.state = subtitle;
        this.enabled = checked;
        this.callback = onCheckedChange;
    }
}
