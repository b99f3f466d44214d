/*
 * Supplies three composable bodies, picked by kind: kind 0 draws the app-version row and its
 * dialog, kind 1 draws the clear-cache row, and every other kind fills a dropdown menu with one
 * entry per option string. The four Object slots carry per-kind inputs and are cast to different
 * types in each body. A body draws only when the N check on the changed mask passes; otherwise it
 * calls Q. Callbacks are built when K yields the empty marker or a checked input is reported
 * changed, then passed to f0 so later passes reuse them.
 */
package app.settings;

import F0.I_2;
import F0.e_2;
import F0.g_2;

import H.c_2;

import android.content.Context;

import app.common.ScopedSnackbarCallback;
import app.core2.SuspendTask;

import c0.A_2;
import c0.q1_2;
import c0.z_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.U_2;
import g0.Z;

import java.util.List;

import p4.j_2;

import z0.E_2;
import z0.F_2;
import z0.K_2;
import z0.r;

/**
 * One class serves as three different item bodies, so what first through fourth mean depends
 * entirely on kind; the constructor takes kind last.
 */
public final class SettingsDialogItems implements o4.f_2 {
    /**
     * 0 and 1 select the version and cache bodies; any other value, not just 2, falls through to
     * the dropdown body.
     */
    public final int kind;
    /**
     * Cast to SettingsActivity for kinds 0 and 1 and iterated as a List of strings by the dropdown
     * body.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SettingsDialogItems(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Takes the receiver scope, the composer and the changed bit mask, and returns the unit value
     * b4.n_2.a on every path, whether or not anything was drawn.
     */
    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        int kind = this.kind;
        b4.n_2 unit = b4.n_2.a;
        // Sentinel compared with each K result to decide whether a new object must be built and
        // stored through f0.
        U_2 empty = g0.n_2.a;
        switch (kind) {
            case 0: {
                c_2 itemScope = (c_2) scope;
                g0.s_2 composer = (g0.s_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                j_2.e(itemScope, "$this$item");
                // Example: a mask of 16 gives 16 & 17 == 16, so the second argument is false and
                // the low bit 0 is passed; a mask of 0 or 17 makes the second argument true. When
                // N returns false, nothing is drawn and Q runs instead.
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    Object remembered = composer.K();
                    if (remembered == empty) {
                        // The flag starts as false, so the first pass takes the else branch and
                        // VersionDialog is not called.
                        remembered = g0.b_2.p(Boolean.FALSE);
                        composer.f0(remembered);
                    }
                    // Whether the version dialog is shown.
                    Z showDialog = (Z) remembered;
                    // Build the icon vector once and cache it.
                    F0.f_2 icon = J0.c_2.a;
                    // Once the built vector is stored back in the static J0.c_2.a, later passes
                    // and other instances skip this whole block.
                    if (icon == null) {
                        // A 24 by 24 builder named Outlined.Apps; the path calls that follow add
                        // nine subpaths, each closed by d, and a single fill is used for all of
                        // them.
                        e_2 builder = new e_2("Outlined.Apps", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = I_2.a;
                        K_2 fill = new K_2(r.b);
                        g_2 path = new g_2(0);
                        path.m(4.0f, 8.0f);
                        path.j(4.0f);
                        path.k(8.0f, 4.0f);
                        path.k(4.0f, 4.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(10.0f, 20.0f);
                        path.j(4.0f);
                        path.q(-4.0f);
                        path.j(-4.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(4.0f, 20.0f);
                        path.j(4.0f);
                        path.q(-4.0f);
                        path.k(4.0f, 16.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(4.0f, 14.0f);
                        path.j(4.0f);
                        path.q(-4.0f);
                        path.k(4.0f, 10.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(10.0f, 14.0f);
                        path.j(4.0f);
                        path.q(-4.0f);
                        path.j(-4.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(16.0f, 4.0f);
                        path.q(4.0f);
                        path.j(4.0f);
                        path.k(20.0f, 4.0f);
                        path.j(-4.0f);
                        path.d();
                        path.m(10.0f, 8.0f);
                        path.j(4.0f);
                        path.k(14.0f, 4.0f);
                        path.j(-4.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(16.0f, 14.0f);
                        path.j(4.0f);
                        path.q(-4.0f);
                        path.j(-4.0f);
                        path.q(4.0f);
                        path.d();
                        path.m(16.0f, 20.0f);
                        path.j(4.0f);
                        path.q(-4.0f);
                        path.j(-4.0f);
                        path.q(4.0f);
                        path.d();
                        e_2.a(builder, path.a, fill);
                        icon = builder.b();
                        J0.c_2.a = icon;
                    }
                    Object clickLambda = composer.K();
                    if (clickLambda == empty) {
                        // Built only when K yields the empty marker, with no changed check,
                        // because its only input is showDialog, which is itself created just once
                        // above.
                        clickLambda = new H.m_2(showDialog, 7);
                        composer.f0(clickLambda);
                    }
                    o4.a_2 onVersionClick = (o4.a_2) clickLambda;
                    // The non-short-circuit | evaluates all three checks on every pass; the
                    // version text is a literal, so it is the same each time.
                    boolean changed = composer.h(this.second) | composer.h(this.third) | composer.f("1.2.0 (162)");
                    Object versionAction = composer.K();
                    if (changed || versionAction == empty) {
                        // Rebuilt whenever second or third is reported changed, so the action
                        // picks up the current scope and Context.
                        versionAction = new VersionClickAction((z4.t_2) this.second, (Context) this.third, 0);
                        composer.f0(versionAction);
                    }
                    ((SettingsActivity) this.first).SettingItem(icon, "\u5e94\u7528\u7248\u672c", "1.2.0 (162)", onVersionClick, (o4.a_2) versionAction, composer, 265264, 0);
                    // Each branch calls V with its own key, and both are matched by the single
                    // p(false) after the if, so the V and p calls stay balanced whichever branch
                    // runs.
                    if (((Boolean) showDialog.getValue()).booleanValue()) {
                        composer.V(1153061827);
                        Object dismissLambda = composer.K();
                        if (dismissLambda == empty) {
                            // Uses the same state object as the click lambda, but with selector 8
                            // instead of 7.
                            dismissLambda = new H.m_2(showDialog, 8);
                            composer.f0(dismissLambda);
                        }
                        o4.a_2 onDismiss = (o4.a_2) dismissLambda;
                        boolean scopeChanged = composer.h(this.second);
                        Object confirmLambda = composer.K();
                        // Only second is checked here; fourth is also passed to
                        // ScopedSnackbarCallback, so a new fourth on its own does not replace the
                        // cached callback.
                        if (scopeChanged || confirmLambda == empty) {
                            confirmLambda = new ScopedSnackbarCallback((z4.t_2) this.second, (q1_2) this.fourth, 2);
                            composer.f0(confirmLambda);
                        }
                        ((SettingsActivity) this.first).VersionDialog(null, onDismiss, (o4.c_2) confirmLambda, composer, 4144);
                    } else {
                        composer.V(1133499711);
                    }
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                c_2 itemScope = (c_2) scope;
                g0.s_2 composer = (g0.s_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                j_2.e(itemScope, "$this$item");
                // Same skip test as kind 0. This body has no visibility state, so its first K read
                // is the clear action.
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    // Build the icon vector once and cache it.
                    F0.f_2 icon = U4.g_2.i;
                    if (icon == null) {
                        // Builds the Outlined.CleaningServices vector from three subpaths, each
                        // closed by d, and keeps it in U4.g_2.i so it is built only once.
                        e_2 builder = new e_2("Outlined.CleaningServices", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = I_2.a;
                        K_2 fill = new K_2(r.b);
                        g_2 path = new g_2(0);
                        path.m(16.0f, 11.0f);
                        path.j(-1.0f);
                        path.p(3.0f);
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        path.j(-2.0f);
                        path.e(9.9f, 1.0f, 9.0f, 1.9f, 9.0f, 3.0f);
                        path.q(8.0f);
                        path.i(8.0f);
                        path.f(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
                        path.q(7.0f);
                        path.j(18.0f);
                        path.q(-7.0f);
                        path.e(21.0f, 13.24f, 18.76f, 11.0f, 16.0f, 11.0f);
                        path.d();
                        path.m(11.0f, 3.0f);
                        path.j(2.0f);
                        path.q(8.0f);
                        path.j(-2.0f);
                        path.p(3.0f);
                        path.d();
                        path.m(19.0f, 21.0f);
                        path.j(-2.0f);
                        path.q(-3.0f);
                        path.f(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        path.n(-1.0f, 0.45f, -1.0f, 1.0f);
                        path.q(3.0f);
                        path.j(-2.0f);
                        path.q(-3.0f);
                        path.f(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        path.n(-1.0f, 0.45f, -1.0f, 1.0f);
                        path.q(3.0f);
                        path.i(9.0f);
                        path.q(-3.0f);
                        path.f(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        path.n(-1.0f, 0.45f, -1.0f, 1.0f);
                        path.q(3.0f);
                        path.i(5.0f);
                        path.q(-5.0f);
                        path.f(0.0f, -1.65f, 1.35f, -3.0f, 3.0f, -3.0f);
                        path.j(8.0f);
                        path.f(1.65f, 0.0f, 3.0f, 1.35f, 3.0f, 3.0f);
                        path.p(21.0f);
                        path.d();
                        e_2.a(builder, path.a, fill);
                        icon = builder.b();
                        U4.g_2.i = icon;
                    }
                    // Only second and third are checked; fourth also goes into SuspendTask, so a
                    // new fourth on its own keeps the old task.
                    boolean changed = composer.h(this.second) | composer.h(this.third);
                    Object clearLambda = composer.K();
                    if (changed || clearLambda == empty) {
                        clearLambda = new SuspendTask((z4.t_2) this.second, (Context) this.third, (q1_2) this.fourth, 7);
                        composer.f0(clearLambda);
                    }
                    ((SettingsActivity) this.first).SettingItem(icon, "\u6e05\u9664\u7f13\u5b58", "\u6e05\u9664\u6b4c\u66f2\u5c01\u9762\u548c\u8bd5\u542c\u7f13\u5b58", (o4.a_2) clearLambda, null, composer, 262576, 16);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                F.s_2 columnScope = (F.s_2) scope;
                g0.s_2 composer = (g0.s_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                j_2.e(columnScope, "$this$DropdownMenu");
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    // Draws one menu entry per string in first, in list order; an empty list draws
                    // no entries. The K read inside the loop runs once per option on every pass.
                    for (String option : (List<String>) this.first) {
                        // Text content is built separately for each option, under key 942768754,
                        // around a TextContentLambda that holds that option.
                        o0.c_2 text = o0.h_2.d(942768754, new TextContentLambda(option, 5), composer);
                        // Keyed on the callback in second and on the option text, so an entry's
                        // ClearInputAction is rebuilt when either changes; third and fourth are
                        // not checked.
                        boolean changed = composer.f(this.second) | composer.f(option);
                        Object selectLambda = composer.K();
                        if (changed || selectLambda == empty) {
                            selectLambda = new ClearInputAction((o4.c_2) this.second, option, (Z) this.third, (Z) this.fourth);
                            composer.f0(selectLambda);
                        }
                        o4.a_2 onClick = (o4.a_2) selectLambda;
                        long background;
                        // Highlight the currently selected option.
                        if (j_2.a(option, (String) ((Z) this.third).getValue())) {
                            composer.V(1606130037);
                            // Only the selected entry computes a tint, from 0.12f and field a of
                            // the value read through A_2.a.
                            background = r.b(0.12f, ((z_2) composer.j(A_2.a)).a);
                            composer.p(false);
                        } else {
                            // The unselected branch still makes its own V and p pair, so both
                            // branches issue the same sequence of calls.
                            composer.V(1606133453);
                            composer.p(false);
                            background = r.f;
                        }
                        E_2 shape = F_2.a;
                        // The background from either branch is applied to s0.o_2.a with shape
                        // F_2.a, and c0.n_2.b receives the text first and onClick second.
                        c0.n_2.b(text, onClick, androidx.compose.foundation.a_2.a(s0.o_2.a, background, shape), false, null, null, composer, 6);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
