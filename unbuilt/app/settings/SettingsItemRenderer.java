/*
 * Renders one of two settings rows inside a list item, chosen by kind: 0 gives a link row, and any
 * other value gives a row for choosing the folder where music files are saved. Each invoke gets an
 * item scope, a slot-storing object and a flags integer. Every handler follows the same pattern: K
 * reads the stored slot, and only when the slot holds the empty marker or an input check returns
 * true is a new value built and stored with f0. The folder row keeps the picked tree Uri in a
 * state holder, gets an activity-result registry, turns the Uri into a storage path for display
 * and hands everything to the activity's SettingItem.
 */
package app.settings;

import app.core2.ActionDispatcher;
import app.core2.CallbackAction;
import app.core2.MultiAction;
import app.core2.SuspendTask;

import F0.I_2;

import S0.L_2;

import app.music2.HomeSuspendAction;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.F_2;
import g0.N0_2;
import g0.Z;

import java.io.File;

import z0.K_2;

/**
 * Holds the four values given at construction and reads them on every invoke; kind picks the
 * branch, with 0 for the link row and every other value for the folder row.
 */
public final class SettingsItemRenderer implements o4.Function3 {
    public final int kind;
    public final SettingsActivity activity;
    public final Context context;
    /**
     * Passed as the first argument to ScopedAction and SuspendTask, so both rows' long-click
     * actions receive it.
     */
    public final z4.t_2 pickerState;

    public SettingsItemRenderer(SettingsActivity activity, Context context, z4.t_2 pickerState, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
        this.pickerState = pickerState;
    }

    /**
     * Casts its three arguments to item scope, slot object and Integer flags, so other argument
     * types throw ClassCastException. Every branch returns the unit value b4.n_2.a.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int kind = this.kind;
        g0.U_2 emptySlot = g0.n_2.a;
        b4.n_2 unit = b4.n_2.a;
        z4.t_2 scope = pickerState;
        Context context = this.context;
        switch (kind) {
            case 0: {
                H.c_2 columnScope = (H.c_2) scopeArg;
                g0.s_2 slotScope = (g0.s_2) composerArg;
                int flags = (Integer) flagsArg;
                int index = SettingsActivity.DEFAULT_INDEX;
                p4.Intrinsics.checkNotNullParameter(columnScope, "$this$item");
                // N gets flags bit 0 and whether bits 0 and 4 differ from the pattern 16; for
                // example, flags 16 gives N(0, false) and flags 17 gives N(1, true). When N
                // returns false, Q is called instead and no handlers or SettingItem call are made.
                if (slotScope.N(flags & 1, (flags & 0x11) != 16)) {
                    F0.f_2 icon = J0.c_2.b;
                    // The vector is built only while the static cache field is null, then stored
                    // back in that field, so later invokes reuse the one instance instead of
                    // rebuilding the path.
                    if (icon == null) {
                        F0.e_2 builder = new F0.e_2("Outlined.Link", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int tint = I_2.a;
                        K_2 brush = new K_2(z0.r.b);
                        F0.g_2 pathBuilder = new F0.g_2(0);
                        pathBuilder.m(17.0F, 7.0F);
                        pathBuilder.j(-4.0F);
                        pathBuilder.q(2.0F);
                        pathBuilder.j(4.0F);
                        pathBuilder.f(1.65F, 0.0F, 3.0F, 1.35F, 3.0F, 3.0F);
                        pathBuilder.n(-1.35F, 3.0F, -3.0F, 3.0F);
                        pathBuilder.j(-4.0F);
                        pathBuilder.q(2.0F);
                        pathBuilder.j(4.0F);
                        pathBuilder.f(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                        pathBuilder.n(-2.24F, -5.0F, -5.0F, -5.0F);
                        pathBuilder.d();
                        pathBuilder.m(11.0F, 15.0F);
                        pathBuilder.k(7.0F, 15.0F);
                        pathBuilder.f(-1.65F, 0.0F, -3.0F, -1.35F, -3.0F, -3.0F);
                        pathBuilder.n(1.35F, -3.0F, 3.0F, -3.0F);
                        pathBuilder.j(4.0F);
                        pathBuilder.k(11.0F, 7.0F);
                        pathBuilder.k(7.0F, 7.0F);
                        pathBuilder.f(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
                        pathBuilder.n(2.24F, 5.0F, 5.0F, 5.0F);
                        pathBuilder.j(4.0F);
                        pathBuilder.q(-2.0F);
                        pathBuilder.d();
                        pathBuilder.m(8.0F, 11.0F);
                        pathBuilder.j(8.0F);
                        pathBuilder.q(2.0F);
                        pathBuilder.k(8.0F, 13.0F);
                        pathBuilder.d();
                        F0.e_2.a(builder, pathBuilder.a, brush);
                        icon = builder.b();
                        J0.c_2.b = icon;
                    }
                    // The click handler stays in its slot and is replaced only when h returns true
                    // for context or the slot holds the empty marker; f0 stores the replacement so
                    // the next read finds it.
                    boolean changedContext = slotScope.h(context);
                    Object clickValue = slotScope.K();
                    if (changedContext || clickValue == emptySlot) {
                        clickValue = new ActionDispatcher(20, context);
                        slotScope.f0(clickValue);
                    }
                    o4.Function0 onClickTitle = (o4.Function0) clickValue;
                    // Uses | rather than || so h is called for both scope and context on every
                    // pass, even when the first call already returns true.
                    boolean changedInputs = slotScope.h(scope) | slotScope.h(context);
                    Object longClickValue = slotScope.K();
                    if (changedInputs || longClickValue == emptySlot) {
                        longClickValue = new ScopedAction(scope, context, 1);
                        slotScope.f0(longClickValue);
                    }
                    o4.Function0 onLongClick = (o4.Function0) longClickValue;
                    // Passes the icon, title, URL text and both handlers to the activity; the
                    // trailing integers are passed through as given.
                    this.activity.SettingItem(icon, "GitHub", "https://git.example/project", onClickTitle, onLongClick, slotScope, 262576, 0);
                } else {
                    slotScope.Q();
                }
                return unit;
            }
            default: {
                H.c_2 columnScope = (H.c_2) scopeArg;
                g0.s_2 slotScope = (g0.s_2) composerArg;
                int flags = (Integer) flagsArg;
                int index = SettingsActivity.DEFAULT_INDEX;
                p4.Intrinsics.checkNotNullParameter(columnScope, "$this$item");
                if (slotScope.N(flags & 1, (flags & 0x11) != 16)) {
                    // The Uri holder is created once from g0.b_2.p(null) with no input checks, so
                    // it starts empty and the row shows the placeholder until a Uri is written to
                    // it.
                    Object stateValue = slotScope.K();
                    if (stateValue == emptySlot) {
                        stateValue = g0.b_2.p(null);
                        slotScope.f0(stateValue);
                    }
                    N0_2 folderState = (Z) stateValue;
                    SettingsActivity activity = this.activity;
                    boolean changedActivity = slotScope.h(activity);
                    Object effectValue = slotScope.K();
                    // HomeSuspendAction receives the activity and the same state holder; it is
                    // rebuilt only when h returns true for activity, then handed to g0.b_2.e with
                    // unit.
                    if (changedActivity || effectValue == emptySlot) {
                        effectValue = new HomeSuspendAction(activity, folderState, null, 3);
                        slotScope.f0(effectValue);
                    }
                    g0.b_2.e(slotScope, unit, (o4.Function2) effectValue);
                    // A new contract object is made on every invoke rather than kept in a slot,
                    // and it is later among the inputs checked before registering.
                    g.a_2 contract = new g.a_2(0);
                    boolean changedInputs = slotScope.h(context) | slotScope.h(activity);
                    Object callbackValue = slotScope.K();
                    if (changedInputs || callbackValue == emptySlot) {
                        // The callback gets the same state holder that the path display reads.
                        callbackValue = new CallbackAction(context, activity, folderState, 14);
                        slotScope.f0(callbackValue);
                    }
                    o4.c_2 pickerCallback = (o4.c_2) callbackValue;
                    // The contract and the callback each go through g0.b_2.s; only the callback's
                    // result is kept, as launcherState.
                    g0.b_2.s(contract, slotScope);
                    Z launcherState = g0.b_2.s(pickerCallback, slotScope);
                    Object[] saveableInputs = new Object[0];
                    Object keyFactory = slotScope.K();
                    if (keyFactory == emptySlot) {
                        keyFactory = new app.core2.EmptyAction(26);
                        slotScope.f0(keyFactory);
                    }
                    // The key comes from p0.k.e with an empty inputs array and a factory stored
                    // once in its slot; it is used as the registration key checked with f below.
                    String launcherKey = (String) p0.k.e(saveableInputs, null, (o4.Function0) keyFactory, slotScope, 3072, 6);
                    f.e_2 registryOwner = (f.e_2) slotScope.j(d.c_2.a);
                    // With no owner from d.c_2.a, the Context from L_2.b is walked instead; each
                    // branch passes its own constant to V, and both are followed by the single
                    // p(false) call.
                    if (registryOwner == null) {
                        slotScope.V(1213380307);
                        // Unwrap the context until a registry owner is found
                        Context owner = (Context) slotScope.j(L_2.b);
                        while (true) {
                            // A wrapper that is already an f.e_2 ends the walk as the owner, and
                            // any other wrapper is replaced by its base context. Anything that is
                            // not a ContextWrapper, including null, ends the walk with null.
                            if (owner instanceof ContextWrapper) {
                                if (!(owner instanceof f.e_2)) {
                                    owner = ((ContextWrapper) owner).getBaseContext();
                                    continue;
                                }
                            } else {
                                owner = null;
                            }
                            registryOwner = (f.e_2) owner;
                            break;
                        }
                    } else {
                        slotScope.V(1213379439);
                    }
                    slotScope.p(false);
                    // Without an owner there is no registry to register with, so the row fails
                    // with IllegalStateException instead of rendering.
                    if (registryOwner == null) {
                        throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
                    }
                    c.k registry = registryOwner.e();
                    Object holderValue = slotScope.K();
                    if (holderValue == emptySlot) {
                        holderValue = new d.a_2();
                        slotScope.f0(holderValue);
                    }
                    // The holder, and the d.d_2 launcher that wraps it, are each stored once with
                    // no input checks, so the folder click receives the same launcher instance
                    // across invokes.
                    d.a_2 resultHolder = (d.a_2) holderValue;
                    Object launcherValue = slotScope.K();
                    if (launcherValue == emptySlot) {
                        launcherValue = new d.d_2(resultHolder);
                        slotScope.f0(launcherValue);
                    }
                    d.d_2 launcher = (d.d_2) launcherValue;
                    // Five inputs are checked, using h for holder, registry and contract and f for
                    // the key and launcherState; a true from any of them replaces the MultiAction,
                    // which receives all five.
                    boolean changedLauncherInputs = slotScope.h(resultHolder) | slotScope.h(registry) | slotScope.f(launcherKey) | slotScope.h(contract) | slotScope.f(launcherState);
                    Object registerValue = slotScope.K();
                    if (changedLauncherInputs || registerValue == emptySlot) {
                        String keyCopy;
                        g.a_2 contractCopy;
                        c.k registryCopy;
                        // The Copy locals hold the same references as the originals, so the
                        // reassignments afterwards leave registry, launcherKey and contract
                        // unchanged.
                        registerValue = new MultiAction(resultHolder, registryCopy = registry, keyCopy = launcherKey, contractCopy = contract, launcherState, 3);
                        registry = registryCopy;
                        launcherKey = keyCopy;
                        contract = contractCopy;
                        slotScope.f0(registerValue);
                    }
                    o4.c_2 launchCallback = (o4.c_2) registerValue;
                    // Each check ORs in the previous ones, so changedContract is true when f
                    // reports for registry, key or contract; only then, or on an empty slot, is
                    // the F_2 wrapper around launchCallback rebuilt.
                    boolean changedRegistry = slotScope.f(registry);
                    boolean changedKey = slotScope.f(launcherKey) | changedRegistry;
                    boolean changedContract = slotScope.f(contract) | changedKey;
                    Object effectImplValue = slotScope.K();
                    if (changedContract || effectImplValue == emptySlot) {
                        effectImplValue = new F_2(launchCallback);
                        slotScope.f0(effectImplValue);
                    }
                    F_2 pickerWrapper = (F_2) effectImplValue;
                    // A null Uri, and any id that cannot be mapped to a path, both end with the
                    // placeholder string.
                    Uri value = (Uri) folderState.getValue();
                    String folderPath;
                    if (value != null) {
                        // Map the picked tree's document id to a storage path
                        String treeDocumentId = DocumentsContract.getTreeDocumentId(value);
                        // A null document id makes checkNotNull throw before any mapping is tried.
                        p4.Intrinsics.checkNotNull(treeDocumentId);
                        // When Y accepts the id against "primary:", the path is
                        // "/storage/emulated/0/" joined with m0's result; this branch does not
                        // check that the directory exists.
                        if (x4.n_2.Y(treeDocumentId, "primary:")) {
                            folderPath = "/storage/emulated/0/".concat(x4.g_2.m0(treeDocumentId, "primary:"));
                        } else {
                            // Otherwise the position from f0 must be above 0. With a position of
                            // 9, for example, the increment makes the relative part start at index
                            // 10. The path is "/storage/", q0's result, a slash and that part, and
                            // it is kept only if File.exists finds it.
                            int colon = x4.g_2.f0(treeDocumentId, ':', 0, 6);
                            if (colon > 0) {
                                String volume = x4.g_2.q0(treeDocumentId, colon);
                                colon++;
                                String relative = treeDocumentId.substring(colon);
                                p4.Intrinsics.checkNotNullExpressionValue(relative, "substring(...)");
                                folderPath = "/storage/" + volume + "/" + relative;
                                if (!new File(folderPath).exists()) {
                                    folderPath = null;
                                }
                            } else {
                                folderPath = null;
                            }
                        }
                        // Both unmapped cases get the same placeholder text as the no-Uri case.
                        if (folderPath == null) {
                            folderPath = "未选择";
                        }
                    } else {
                        folderPath = "未选择";
                    }
                    F0.f_2 folderIcon = r4.a_2.a_3;
                    // Cached in its own static field the same way as the link icon: built once
                    // while the field is null.
                    if (folderIcon == null) {
                        F0.e_2 builder = new F0.e_2("Outlined.Folder", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int tint = I_2.a;
                        K_2 brush = new K_2(z0.r.b);
                        F0.g_2 pathBuilder = new F0.g_2(0);
                        pathBuilder.m(9.17F, 6.0F);
                        pathBuilder.l(2.0F, 2.0F);
                        pathBuilder.i(20.0F);
                        pathBuilder.q(10.0F);
                        pathBuilder.i(4.0F);
                        pathBuilder.p(6.0F);
                        pathBuilder.j(5.17F);
                        pathBuilder.m(10.0F, 4.0F);
                        pathBuilder.i(4.0F);
                        pathBuilder.f(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                        pathBuilder.k(2.0F, 18.0F);
                        pathBuilder.f(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.j(16.0F);
                        pathBuilder.f(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.p(8.0F);
                        pathBuilder.f(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.j(-8.0F);
                        pathBuilder.l(-2.0F, -2.0F);
                        pathBuilder.d();
                        F0.e_2.a(builder, pathBuilder.a, brush);
                        folderIcon = builder.b();
                        r4.a_2.a_3 = folderIcon;
                    }
                    boolean changedLauncher = slotScope.h(launcher);
                    Object pickValue = slotScope.K();
                    // The folder click is an ActionDispatcher holding the launcher instance, and
                    // it is rebuilt only when h returns true for launcher.
                    if (changedLauncher || pickValue == emptySlot) {
                        pickValue = new ActionDispatcher(19, launcher);
                        slotScope.f0(pickValue);
                    }
                    o4.Function0 onClickFolder = (o4.Function0) pickValue;
                    // folderPath is among the inputs, checked with f, so when f reports a change a
                    // new SuspendTask carrying the current path text replaces the old one.
                    boolean changedPathInputs = slotScope.h(scope) | slotScope.h(context) | slotScope.f(folderPath);
                    Object longClickValue = slotScope.K();
                    if (changedPathInputs || longClickValue == emptySlot) {
                        longClickValue = new SuspendTask(scope, context, folderPath, 6);
                        slotScope.f0(longClickValue);
                    }
                    // The subtitle passed here is never null, because every null case was replaced
                    // with the placeholder above.
                    activity.SettingItem(folderIcon, "音乐文件保存路径", folderPath, onClickFolder, (o4.Function0) longClickValue, slotScope, 262192, 0);
                } else {
                    slotScope.Q();
                }
                return unit;
            }
        }
    }
}
