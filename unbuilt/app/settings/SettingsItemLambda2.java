/*
 * Replays the activity's clickableItem with the stored icon, title, subtitle, two click handlers
 * and flag words, passing along the slot scope that d receives as its first argument.
 */
package app.settings;

import com.zendador.cloudx.ui.settings.SettingsActivity;

public final class SettingsItemLambda2 implements o4.e_2 {
    public final SettingsActivity activity;
    public final F0.f_2 item;
    public final String title;
    public final String subtitle;
    public final o4.a_2 onClick;
    public final o4.a_2 onConfirm;
    /**
     * Bit 0 is forced on every time before it is passed through g0.b_2.v.
     */
    public final int flags;
    public final int extraFlags;

    public SettingsItemLambda2(SettingsActivity settingsactivity, F0.f_2 icon, String title, String subtitle, o4.a_2 onClick, o4.a_2 onConfirm, int i, int i2) {
        this.activity = settingsactivity;
        this.item = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.onConfirm = onConfirm;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        g0.s_2 slotscope = (g0.s_2) obj;
        int defaultIndex = SettingsActivity.DEFAULT_INDEX;
        // Example: flags 6 becomes 7 before g0.b_2.v. extraFlags is passed unchanged as the last
        // argument.
        int changed = g0.b_2.v(this.flags | 1);
        this.activity.clickableItem(this.item, this.title, this.subtitle, this.onClick, this.onConfirm, slotscope, changed, this.extraFlags);
        return b4.n_2.a;
    }
}
