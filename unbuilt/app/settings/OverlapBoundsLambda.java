/*
 * Wraps one Z state, and depending on kind either renders content from it or writes into it. Kind
 * 0 builds a click handler and passes it with SettingsComposables.iconButtonContent to c0.s_2.j.
 * Kind 1 renders the state's String value through f2_2.b. Any other kind treats its two arguments
 * as o1.k rectangles, computes one fraction per axis from the midpoint of their overlap, and
 * stores both fractions packed into a single long wrapped in z0.L_2.
 */
package app.settings;

import c0.B0_2;
import c0.f2_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.Z;

import z0.L_2;

public final class OverlapBoundsLambda implements o4.e_2 {
    public final int kind;
    /**
     * Read as a String in kind 1, written with a z0.L_2 in the default branch, and passed into the
     * H.m_2 handler in kind 0.
     */
    public final Z state;

    public OverlapBoundsLambda(Z mutablelivedata, int i) {
        this.kind = i;
        this.state = mutablelivedata;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int i = this.kind;
        b4.n_2 unit = b4.n_2.a;
        Z mutablelivedata = this.state;
        switch (i) {
            case 0: {
                g0.s_2 slotscope = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope.N(changed & 1, (changed & 3) != 2)) {
                    Object onClick = slotscope.K();
                    // A new H.m_2 is created only when K returns g0.n_2.a, and it is then handed
                    // to f0. Otherwise whatever K returned is cast and used.
                    if (onClick == g0.n_2.a) {
                        onClick = new H.m_2(mutablelivedata, 12);
                        slotscope.f0(onClick);
                    }
                    c0.s_2.j((o4.a_2) onClick, null, false, null, null, null, SettingsComposables.iconButtonContent, slotscope, 805306374, 510);
                } else {
                    slotscope.Q();
                }
                return unit;
            }
            case 1: {
                g0.s_2 slotscope2 = (g0.s_2) obj;
                int changed = (Integer) obj2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                if (slotscope2.N(changed & 1, (changed & 3) != 2)) {
                    // The state's value must be a String for this kind, or the cast throws.
                    f2_2.b((String) mutablelivedata.getValue(), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, slotscope2, 0, 262142);
                } else {
                    slotscope2.Q();
                }
                return unit;
            }
            default: {
                // The fields of each rectangle are read as a left, b top, c right and d bottom,
                // following the variable names used below.
                o1.k outerRect = (o1.k) obj;
                o1.k innerRect = (o1.k) obj2;
                float baseValue = B0_2.a;
                int innerLeft = innerRect.a;
                int innerBottom = innerRect.d;
                int innerRight = innerRect.c;
                int innerTop = innerRect.b;
                int outerRight = outerRect.c;
                int outerTop = outerRect.b;
                int outerBottom = outerRect.d;
                int outerLeft = outerRect.a;
                // Position of the overlap's midpoint relative to the second rect, per axis
                float f;
                // If the second rect lies entirely to the right of the first the fraction is 0,
                // and if it lies entirely to the left it is 1. If innerRect.d() is 0 the fraction
                // is also 0, which avoids dividing by zero.
                if (innerLeft >= outerRight) {
                    f = 0.0f;
                } else if (innerRight <= outerLeft) {
                    f = 1.0f;
                } else if (innerRect.d() != 0) {
                    // Example: outer a=0 and c=100, inner a=40 and c=140. The midpoint is
                    // (min(100,140)+max(0,40))/2 = 70, and 70-40 = 30, so if innerRect.d() is 100
                    // the result is 0.3. The sum is halved with integer division, so a sum of 101
                    // gives 50.
                    f = ((float) (((Math.min(outerRect.c, innerRight) + Math.max(outerLeft, innerLeft)) / 2) - innerLeft)) / ((float) innerRect.d());
                } else {
                    f = 0.0f;
                }
                float f2 = 0.0f;
                // f2 stays 0 when the second rect starts at or below the first's bottom, or when
                // innerRect.b() is 0. It is 1 when the second rect ends at or above the first's
                // top.
                if (innerTop < outerBottom) {
                    if (innerBottom <= outerTop) {
                        f2 = 1.0f;
                    } else {
                        if (innerRect.b() != 0) {
                            // Example: outer b=0 and d=50, inner b=10 and d=60.
                            // (min(50,60)+max(0,10))/2 = 30, and 30-10 = 20, which is then divided
                            // by innerRect.b().
                            f2 = ((float) (((Math.min(outerBottom, innerBottom) + Math.max(outerTop, innerTop)) / 2) - innerTop)) / ((float) innerRect.b());
                        }
                    }
                }
                // The raw bits of f go in the high 32 bits and those of f2 in the low 32. The
                // 4294967295L mask keeps a negative f2, whose raw bits form a negative int, from
                // sign-extending over the high half.
                long packed = (((long) Float.floatToRawIntBits(f)) << 32) | (((long) Float.floatToRawIntBits(f2)) & 4294967295L);
                mutablelivedata.setValue(new L_2(packed));
                return unit;
            }
        }
    }
}
