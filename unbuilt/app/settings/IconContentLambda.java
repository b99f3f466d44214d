/*
 * Draws a single icon through d0_2.b, using a modifier built from
 * androidx.compose.foundation.layout.c_2.h(28), as o4.e_2 content. Every branch of the switch runs
 * the same steps with the same icon and the same constants, so the value of kind only decides
 * which branch executes.
 */
package app.settings;

import c0.d0_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

public final class IconContentLambda implements o4.e_2 {
    public final int kind;
    public final F0.f_2 icon;

    public IconContentLambda(F0.f_2 icon, int i) {
        this.kind = i;
        // This icon is the only input that varies the drawing, and every kind uses it.
        this.icon = icon;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int i = this.kind;
        b4.n_2 unit = b4.n_2.a;
        switch (i) {
            case 0: {
                g0.s_2 slotscope = (g0.s_2) obj;
                // obj2 is unboxed as an Integer, so a null second argument throws
                // NullPointerException and a non-Integer one throws ClassCastException.
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                // N receives the low bit of changed and whether its two low bits differ from 2.
                // For example, changed 2 or 6 gives (0, false), while changed 3 gives (1, true).
                if (slotscope.N(changed & 1, (changed & 3) != 2)) {
                    s0.r modifier = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.h(28));
                    // null is passed as the second argument and 0L as the long, with 432 and 8 as
                    // the trailing ints. These same constants appear in every branch.
                    d0_2.b(this.icon, null, modifier, 0L, slotscope, 432, 8);
                } else {
                    // When N returns false, nothing is drawn and Q is called instead.
                    slotscope.Q();
                }
                return unit;
            }
            case 1: {
                g0.s_2 slotscope2 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                // This test is identical to case 0, so the same values of changed decide whether
                // the icon is drawn.
                if (slotscope2.N(changed & 1, (changed & 3) != 2)) {
                    s0.r modifier = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.h(28));
                    d0_2.b(this.icon, null, modifier, 0L, slotscope2, 432, 8);
                } else {
                    slotscope2.Q();
                }
                return unit;
            }
            default: {
                g0.s_2 slotscope3 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                // The default branch serves any kind other than 0 or 1, negative values included,
                // and repeats the same steps.
                if (slotscope3.N(changed & 1, (changed & 3) != 2)) {
                    s0.r modifier = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.h(28));
                    d0_2.b(this.icon, null, modifier, 0L, slotscope3, 432, 8);
                } else {
                    slotscope3.Q();
                }
                return unit;
            }
        }
    }
}
