/*
 * Renders the stored text through f2_2.b as o4.e_2 content. The six switch branches (cases 0 to 4
 * and the default) perform the same steps, so every kind draws the same text with the same fixed
 * arguments. The only difference between calls is the slot scope and the flag int passed to d.
 */
package app.settings;

import c0.f2_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

public final class TextContentLambda implements o4.e_2 {
    public final int kind;
    public final String text;

    /**
     * kind is stored as given, and any value outside 0 to 4, negative ones included, goes to the
     * default branch.
     */
    public TextContentLambda(String text, int i) {
        this.kind = i;
        this.text = text;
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
                // Example: changed 2 gives (0, false), changed 3 gives (1, true) and changed 6
                // gives (0, false).
                if (slotscope.N(changed & 1, (changed & 3) != 2)) {
                    // Apart from the text and the slot scope, every argument is a constant: four
                    // 0L longs, 0 and false, null, and 0 and 262142 as the last two ints.
                    f2_2.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope, 0, 262142);
                } else {
                    // When N returns false, Q is called and no text is drawn.
                    slotscope.Q();
                }
                return unit;
            }
            // Kinds 1 to 4 repeat case 0 exactly, so a change to the text call has to be made in
            // each branch for them to stay alike.
            case 1: {
                g0.s_2 slotscope2 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope2.N(changed & 1, (changed & 3) != 2)) {
                    f2_2.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope2, 0, 262142);
                } else {
                    slotscope2.Q();
                }
                return unit;
            }
            case 2: {
                g0.s_2 slotscope3 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope3.N(changed & 1, (changed & 3) != 2)) {
                    f2_2.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope3, 0, 262142);
                } else {
                    slotscope3.Q();
                }
                return unit;
            }
            case 3: {
                g0.s_2 slotscope4 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope4.N(changed & 1, (changed & 3) != 2)) {
                    f2_2.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope4, 0, 262142);
                } else {
                    slotscope4.Q();
                }
                return unit;
            }
            case 4: {
                g0.s_2 slotscope5 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope5.N(changed & 1, (changed & 3) != 2)) {
                    f2_2.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope5, 0, 262142);
                } else {
                    slotscope5.Q();
                }
                return unit;
            }
            // The default branch serves every kind outside 0 to 4 with the same text call and the
            // same N test.
            default: {
                g0.s_2 slotscope6 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope6.N(changed & 1, (changed & 3) != 2)) {
                    f2_2.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope6, 0, 262142);
                } else {
                    slotscope6.Q();
                }
                return unit;
            }
        }
    }
}
