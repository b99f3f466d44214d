/*
 * Supplies two dropdown rows, chosen by kind: kind 0 picks the stored lrc_encoding value from
 * thirteen names, and any other kind picks a label derived from auto_level and music_level. Each
 * body builds its icon once and caches it in a static field, reads the current choice from the
 * activity's settings store, and passes the options, the choice and an AudioSettingCallback to
 * DropdownSettingItem. The callback is kept across passes and rebuilt only when K yields the empty
 * marker or the activity is reported changed.
 */
package app.settings;

import F0.I_2;
import F0.e_2;
import F0.g_2;

import H.c_2;

import android.content.SharedPreferences;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.U_2;

import java.util.List;

import p4.j_2;

import z0.K_2;
import z0.r;

/**
 * Wraps the activity, which supplies both the stored preferences and the DropdownSettingItem call,
 * together with a kind code.
 */
public final class SettingsPickerItems implements o4.f_2 {
    /**
     * 0 selects the encoding row; any other value selects the level row.
     */
    public final int kind;
    public final SettingsActivity activity;

    public SettingsPickerItems(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    /**
     * Returns b4.n_2.a on every path. Both bodies pass the changed mask to N in the same way and
     * call Q when it returns false.
     */
    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        int kind = this.kind;
        b4.n_2 unit = b4.n_2.a;
        U_2 empty = g0.n_2.a;
        switch (kind) {
            case 0: {
                c_2 itemScope = (c_2) scope;
                g0.s_2 composer = (g0.s_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                j_2.e(itemScope, "$this$item");
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    // Build the icon vector once and cache it.
                    F0.f_2 icon = a.a_2.a;
                    // An Outlined.Code vector with two closed subpaths, built on the first pass
                    // and kept in a.a_2.a for later ones.
                    if (icon == null) {
                        e_2 builder = new e_2("Outlined.Code", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = I_2.a;
                        K_2 fill = new K_2(r.b);
                        g_2 path = new g_2(0);
                        path.m(9.4f, 16.6f);
                        path.k(4.8f, 12.0f);
                        path.l(4.6f, -4.6f);
                        path.k(8.0f, 6.0f);
                        path.l(-6.0f, 6.0f);
                        path.l(6.0f, 6.0f);
                        path.l(1.4f, -1.4f);
                        path.d();
                        path.m(14.6f, 16.6f);
                        path.l(4.6f, -4.6f);
                        path.l(-4.6f, -4.6f);
                        path.k(16.0f, 6.0f);
                        path.l(6.0f, 6.0f);
                        path.l(-6.0f, 6.0f);
                        path.l(-1.4f, -1.4f);
                        path.d();
                        e_2.a(builder, path.a, fill);
                        icon = builder.b();
                        a.a_2.a = icon;
                    }
                    // The stored value is passed on as the current choice even when it is not one
                    // of these thirteen names.
                    List options = c4.l.R(new String[]{"UTF-8", "UTF-8-BOM", "UTF-16", "UTF-16LE", "UTF-16BE", "GB2312", "GBK", "GB18030", "Big5", "Big5-HKSCS", "ISO-8859-1", "Windows-1252", "ASCII"});
                    SettingsActivity settingsActivity = this.activity;
                    // Falls back to UTF-8, the first option, when lrc_encoding has never been
                    // saved.
                    String encoding = ((SharedPreferences) settingsActivity.getSettingsStore().preferences).getString("lrc_encoding", "UTF-8");
                    j_2.b(encoding);
                    boolean changed = composer.h(settingsActivity);
                    Object onSelect = composer.K();
                    if (changed || onSelect == empty) {
                        // Selector 1 here, against 0 in the level row, is the only difference
                        // between the two callbacks.
                        onSelect = new AudioSettingCallback(settingsActivity, 1);
                        composer.f0(onSelect);
                    }
                    settingsActivity.DropdownSettingItem(icon, "\u4fdd\u5b58\u6b4c\u8bcd\u6587\u4ef6\u7f16\u7801", options, encoding, (o4.c_2) onSelect, composer, 262576);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                c_2 itemScope = (c_2) scope;
                g0.s_2 composer = (g0.s_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                j_2.e(itemScope, "$this$item");
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    // Build the icon vector once and cache it.
                    F0.f_2 icon = com.bumptech.glide.e_2.a;
                    if (icon == null) {
                        // An Outlined.Equalizer vector with three subpaths, each closed by d,
                        // cached in com.bumptech.glide.e_2.a.
                        e_2 builder = new e_2("Outlined.Equalizer", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = I_2.a;
                        K_2 fill = new K_2(r.b);
                        g_2 path = new g_2(0);
                        path.m(10.0f, 20.0f);
                        path.j(4.0f);
                        path.k(14.0f, 4.0f);
                        path.j(-4.0f);
                        path.q(16.0f);
                        path.d();
                        path.m(4.0f, 20.0f);
                        path.j(4.0f);
                        path.q(-8.0f);
                        path.k(4.0f, 12.0f);
                        path.q(8.0f);
                        path.d();
                        path.m(16.0f, 9.0f);
                        path.q(11.0f);
                        path.j(4.0f);
                        path.k(20.0f, 9.0f);
                        path.j(-4.0f);
                        path.d();
                        e_2.a(builder, path.a, fill);
                        icon = builder.b();
                        com.bumptech.glide.e_2.a = icon;
                    }
                    // The body below shows the first label by default, the fifth when auto_level
                    // is on, and the second to fourth according to music_level.
                    List options = c4.l.R(new String[]{"\u6807\u51c6", "\u6781\u9ad8", "\u65e0\u635f", "Hi-Res", "\u4e0a\u6b21\u9009\u62e9"});
                    SettingsActivity settingsActivity = this.activity;
                    String selected = "\u6807\u51c6";
                    // auto_level defaults to true, so with no saved settings the fifth label is
                    // shown whatever music_level holds.
                    if (((SharedPreferences) settingsActivity.getSettingsStore().preferences).getBoolean("auto_level", true)) {
                        selected = "\u4e0a\u6b21\u9009\u62e9";
                    } else {
                        // String.valueOf turns a null result into the text null, which matches no
                        // case below and so leaves the first label.
                        String level = String.valueOf(((SharedPreferences) settingsActivity.getSettingsStore().preferences).getString("music_level", "standard"));
                        // Map the stored level key to its display label.
                        switch (level.hashCode()) {
                            case -1919475908:
                                if (!level.equals("lossless")) {
                                    break;
                                }
                                selected = "\u65e0\u635f";
                                break;
                            case -1289398059:
                                if (!level.equals("exhigh")) {
                                    break;
                                }
                                selected = "\u6781\u9ad8";
                                break;
                            case 99287039:
                                if (!level.equals("hires")) {
                                    break;
                                }
                                selected = "Hi-Res";
                                break;
                            case 1312628413:
                                // standard needs no assignment because the first label was set
                                // before the switch; the result of equals is not used.
                                level.equals("standard");
                                break;
                        }
                    }
                    boolean changed = composer.h(settingsActivity);
                    Object onSelect = composer.K();
                    if (changed || onSelect == empty) {
                        // Rebuilt only when the activity is reported changed, so the same callback
                        // instance is reused across passes.
                        onSelect = new AudioSettingCallback(settingsActivity, 0);
                        composer.f0(onSelect);
                    }
                    settingsActivity.DropdownSettingItem(icon, "\u9ed8\u8ba4\u4e0b\u8f7d\u97f3\u8d28", options, selected, (o4.c_2) onSelect, composer, 262576);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
