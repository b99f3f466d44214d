/*
 * Bundles many small callbacks into one function class. f picks a branch by the integer kind fixed
 * at construction, casts the captured target and arg to the types that branch expects, and uses
 * obj as the call's argument. The casts are checked only when f runs, so values of other types
 * fail there with ClassCastException. Most branches return Unit.INSTANCE; the others return a new
 * object built from the captured values, and case 21 wraps a fresh kind-22 LambdaFunction. Kinds
 * 15, 16 and 17 have no case of their own and run the default branch.
 */
package app.core;

import B.M0_2;
import B.O0_2;
import B.f1_2;
import B.h_2;
import B.n0_2;
import B.t_2;

import C4.E_2;
import C4.p_2;

import D.i_2;

import F.B_2;
import F.K_2;

import I.Q_2;

import J.r;

import N.D0_2;
import N.E0_2;
import N.Y_2;
import N.c0_2;
import N.d0_2;
import N.i0_2;

import O1.I_2;
import O1.S_2;

import P0.a0;
import P0.b0_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.download.DownloadActivity;

import app.ui.CompletedDownloadsFragment;
import app.ui.DownloadItemUi;
import app.ui.DownloadUiState;
import app.ui.DownloadingFragment;

import b4.Unit;
import b4.l;

import c0.X1;
import c0.f0_2;

import c1.F_2;
import c1.J_2;
import c1.L_2;
import c1.m_2;
import c1.o_2;

import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.logic.model.MusicDownloadRules;

import d0.k;

import g0.N0_2;
import g0.Z;
import g0.e0_2;
import g0.h0_2;
import g0.s0_2;
import g0.u0_2;
import g0.y_2;

import h1.v_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import p4.Intrinsics;
import p4.q_2;

import x.T_2;
import x.U_2;

import z0.G_2;

public final class LambdaFunction implements o4.c_2 {
    /**
     * Selects the branch of f and never changes after construction. Any value without its own
     * case, such as 15, 16, 17, a negative value or one above 27, runs the default branch.
     */
    public final int kind;
    /**
     * What each of the two captured values must hold depends on kind, and f relies on that without
     * checking.
     */
    public final Object target;
    public final Object arg;

    // The first argument is not used
    public LambdaFunction(Object unused, Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public LambdaFunction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object f(Object obj) {
        switch (this.kind) {
            case 0: {
                HandlerHolder holder = (HandlerHolder) this.target;
                TaskRunnable runnable = (TaskRunnable) this.arg;
                // Android drops every pending post of this same runnable from the handler's queue;
                // a run already in progress is not stopped.
                holder.handler.removeCallbacks(runnable);
                return Unit.INSTANCE;
            }
            case 1: {
                h_2 request = (h_2) this.arg;
                B.a_2 owner = (B.a_2) this.target;
                owner.a.j(request);
                return Unit.INSTANCE;
            }
            case 2: {
                O0_2 state = (O0_2) this.arg;
                final M0_2 tracker = (M0_2) this.target;
                // obj must be a t_2. The two calls differ only in the last argument: 1 for
                // n0_2.Horizontal and 2 for any other value.
                long j = ((t_2) obj).a;
                tracker.a(1, state.d == n0_2.Horizontal ? y0.b_2.a(j, 0.0F, 1) : y0.b_2.a(j, 0.0F, 2));
                return Unit.INSTANCE;
            }
            case 3: {
                o4.c_2 callback = (o4.c_2) this.arg;
                final f1_2 animator = (f1_2) this.target;
                // The value is read and e is reset to 0 before the callback runs. Each amount is
                // therefore handed on once, and anything the callback adds to e during the call is
                // kept for the next run instead of being wiped.
                float f = animator.e;
                animator.e = 0.0f;
                callback.f(Float.valueOf(f));
                return Unit.INSTANCE;
            }
            case 4: {
                b0_2 paintSpec = (b0_2) this.arg;
                final K_2 shadowSpec = (K_2) this.target;
                a0 drawScope = (a0) obj;
                // Both branches pass the same converted w and x; shadowSpec.A only picks which a0
                // method receives them.
                if (shadowSpec.A) {
                    a0.i(drawScope, paintSpec, drawScope.Q(shadowSpec.w), drawScope.Q(shadowSpec.x));
                } else {
                    a0.g(drawScope, paintSpec, drawScope.Q(shadowSpec.w), drawScope.Q(shadowSpec.x));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                View view = (View) this.arg;
                final F.b0_2 tracker = (F.b0_2) this.target;
                final B_2 attachListener = tracker.t;
                // tracker.s counts calls, and only the call that finds it still 0 attaches
                // attachListener. Example: two calls move s from 0 to 1 to 2 but register once, so
                // if the second call brings a different view, that view never gets the listener.
                if (tracker.s == 0) {
                    WeakHashMap viewMap = S_2.a;
                    I_2.l(view, attachListener);
                    // Insets are requested at once only for a view already in a window. A detached
                    // view is left to the attach-state listener added next, which Android notifies
                    // when the view is attached.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(attachListener);
                    S_2.p(view, attachListener);
                }
                // The count grows on every call, including calls that skipped registration.
                tracker.s = tracker.s + 1;
                return new F.a0(0, tracker, view);
            }
            case 6: {
                final Q_2 holder = (Q_2) this.target;
                Object key = this.arg;
                holder.k.i(key);
                return new F.a0(1, holder, key);
            }
            case 7: {
                Map map = (Map) obj;
                p0.f_2 registry = (p0.f_2) this.target;
                // Builds a new Q_2 on every call from the map passed as obj, so no instance is
                // shared between calls.
                return new Q_2(registry, map, (p0.d_2) this.arg);
            }
            case 8: {
                a0 drawScope = (a0) obj;
                ArrayList requests = (ArrayList) this.arg;
                N0_2 state = (Z) this.target;
                final r walker = new r(0, requests);
                // The flag is set only while the walker handles the requests and is cleared once
                // it returns; state's value is then read and the result discarded.
                drawScope.i = true;
                walker.f(drawScope);
                drawScope.i = false;
                state.getValue();
                return Unit.INSTANCE;
            }
            case 9: {
                v_2 newState = (v_2) obj;
                o4.c_2 callback = (o4.c_2) this.arg;
                v_2 currentState = (v_2) this.target;
                // currentState is captured at construction and never updated, so every call
                // compares against that first state rather than the previous newState. With
                // captured A, two calls passing B both run the callback unless Intrinsics.a(A, B)
                // is true.
                if (!Intrinsics.a(currentState, newState)) {
                    callback.f(newState);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                a0 drawScope = (a0) obj;
                d0_2 mergeAction = (d0_2) this.arg;
                List list = (List) this.target;
                // When Y_2.l returns null, nothing is drawn.
                ArrayList pairs = Y_2.l(list, (o4.a_2) mergeAction.b);
                if (pairs != null) {
                    int size = pairs.size();
                    for (int index = 0; index < size; index++) {
                        b4.h_2 pair = (b4.h_2) pairs.get(index);
                        b0_2 first = (b0_2) pair.i;
                        o4.a_2 second = (o4.a_2) pair.j;
                        // A pair with a null supplier draws with 0L. A present supplier is called
                        // on every draw, and the a field of its result is used.
                        a0.h(drawScope, first, second != null ? ((o1.j_2) second.a()).a : 0L);
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                i_2 uiAction = (i_2) this.arg;
                final Z state = (Z) this.target;
                // Nothing runs here except building the returned object, which receives state and
                // uiAction.
                return new F.a0(2, state, uiAction);
            }
            case 12: {
                final c1.e_2 range = (c1.e_2) this.target;
                // Bits 1, 2 and 4 of flags.g() each add one more style on top of styles.a:
                // styles.b, styles.c and styles.d in turn. Each is read anew from source.a().
                e0_2 flags = ((c0_2) this.arg).b;
                i0_2 editScope = (i0_2) obj;
                m_2 source = (m_2) range.a;
                L_2 styles = source.a();
                F_2 baseStyle;
                if (styles != null) {
                    baseStyle = styles.a;
                } else {
                    baseStyle = null;
                }
                F_2 secondStyle;
                L_2 stylesB;
                if ((flags.g() & 1) != 0 && (stylesB = source.a()) != null) {
                    secondStyle = stylesB.b;
                } else {
                    secondStyle = null;
                }
                // Each stage folds the next style into the running one with c, and a null running
                // value lets the next style pass through unchanged. Example: with flags.g() == 5
                // and all four styles present, bit 2 is clear, so the result is
                // a.c(b).c(null).c(d).
                if (baseStyle != null) {
                    secondStyle = baseStyle.c(secondStyle);
                }
                F_2 thirdStyle;
                L_2 stylesC;
                if ((flags.g() & 2) != 0 && (stylesC = source.a()) != null) {
                    thirdStyle = stylesC.c;
                } else {
                    thirdStyle = null;
                }
                if (secondStyle != null) {
                    thirdStyle = secondStyle.c(thirdStyle);
                }
                F_2 fourthStyle = null;
                if ((flags.g() & 4) != 0) {
                    L_2 stylesD = source.a();
                    if (stylesD != null) {
                        fourthStyle = stylesD.d;
                    }
                }
                Object mergedStyle = thirdStyle != null ? thirdStyle.c(fourthStyle) : fourthStyle;
                q_2 ref = new q_2();
                c1.g_2 annotated = editScope.a;
                final B.i_2 mapper = new B.i_2(ref, range, mergedStyle, 6);
                c1.d_2 builder = new c1.d_2(annotated);
                ArrayList spans = builder.j;
                int size = spans.size();
                // Every span in the builder's list j is replaced in place by its mapped form,
                // keeping count and order, before builder.b() is stored in editScope.b.
                for (int index = 0; index < size; index++) {
                    c1.e_2 mapped = (c1.e_2) mapper.f(((c1.c_2) spans.get(index)).a(Integer.MIN_VALUE));
                    Object item = mapped.a;
                    int start = mapped.b;
                    int end = mapped.c;
                    String tag = mapped.d;
                    spans.set(index, new c1.c_2(item, start, end, tag));
                }
                editScope.b = builder.b();
                return Unit.INSTANCE;
            }
            case 13: {
                G_2 setter = (G_2) obj;
                c1.e_2 range = (c1.e_2) this.arg;
                E0_2 textEditState = (E0_2) this.target;
                c1.g_2 text = textEditState.b;
                h0_2 layoutState = textEditState.a;
                c1.K_2 layout = (c1.K_2) layoutState.getValue();
                c1.g_2 layoutText;
                J_2 layoutInput;
                if (layout != null && (layoutInput = layout.a) != null) {
                    layoutText = layoutInput.a;
                } else {
                    layoutText = null;
                }
                z0.i_2 path;
                // A path is made only when the current layout was built from this same text, the
                // layout is present and E0_2.c gives a range. In every other case setter is left
                // untouched.
                if (Intrinsics.a(text, layoutText)) {
                    c1.K_2 currentLayout = (c1.K_2) layoutState.getValue();
                    if (currentLayout != null) {
                        o_2 paragraphs = currentLayout.b;
                        c1.e_2 clamped = E0_2.c(range, currentLayout);
                        if (clamped != null) {
                            int end = clamped.c;
                            int start = clamped.b;
                            path = currentLayout.h(start, end);
                            y0.c_2 startBox = currentLayout.b(start);
                            // end is exclusive, so the box at end - 1 belongs to the range's last
                            // character. left is the smaller x of the first and last boxes only
                            // when paragraphs.d puts both in the same paragraph; otherwise it is
                            // 0.
                            int lastIndex = end - 1;
                            y0.c_2 endBox = currentLayout.b(lastIndex);
                            float left = paragraphs.d(start) == paragraphs.d(lastIndex) ? Math.min(endBox.a, startBox.a) : 0.0f;
                            // Example: left 3.0 and top 12.0 pack into one long, and the XOR flips
                            // the sign bit of each half, giving (-3.0, -12.0).
                            float top = startBox.b;
                            // Packs (left, top) and flips both signs to move the path by the negated offset
                            path.g(((long) Float.floatToRawIntBits(left) << 32
                                    | Float.floatToRawIntBits(top) & 0xffffffffL) ^ 0x8000000080000000L);
                        } else {
                            path = null;
                        }
                    } else {
                        path = null;
                    }
                } else {
                    path = null;
                }
                if (path != null) {
                    D0_2 outline = new D0_2(path);
                    setter.i(outline);
                    setter.e(true);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                List firstPairs = (List) this.target;
                List secondPairs = (List) this.arg;
                a0 drawScope = (a0) obj;
                // Either list may be null and is then skipped, and every pair of the first list is
                // drawn before any pair of the second. Only second-list pairs hold a supplier that
                // may be null and then stands for 0L; first-list values are cast straight to
                // o1.j_2.
                if (firstPairs != null) {
                    int size = firstPairs.size();
                    for (int index = 0; index < size; index++) {
                        b4.h_2 pair = (b4.h_2) firstPairs.get(index);
                        a0.h(drawScope, (b0_2) pair.i, ((o1.j_2) pair.j).a);
                    }
                }
                if (secondPairs != null) {
                    int size = secondPairs.size();
                    for (int index = 0; index < size; index++) {
                        b4.h_2 pair = (b4.h_2) secondPairs.get(index);
                        b0_2 first = (b0_2) pair.i;
                        o4.a_2 second = (o4.a_2) pair.j;
                        a0.h(drawScope, first, second != null ? ((o1.j_2) second.a()).a : 0L);
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                o4.a_2 onClose = (o4.a_2) this.target;
                o4.a_2 shouldClose = (o4.a_2) this.arg;
                Q.g_2 closer = (Q.g_2) obj;
                // onClose always runs first. closer.close() follows when shouldClose is null or
                // returns true, so a missing shouldClose means the closer is always closed.
                onClose.a();
                if (shouldClose != null ? ((Boolean) shouldClose.a()).booleanValue() : true) {
                    closer.close();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                R0.L_2 measureScope = (R0.L_2) obj;
                z0.i_2 path = (z0.i_2) this.target;
                f0_2 renderState = (f0_2) this.arg;
                measureScope.a();
                // The colour comes from the animation on each call. Otherwise this branch matches
                // the default branch, which passes a captured brush to B0.e_2.R instead of a
                // z0.K_2 of this colour.
                x.c_2 colorAnimation = renderState.F;
                long color = ((z0.r) colorAnimation.d()).a;
                B0.e_2.R(measureScope, path, new z0.K_2(color), 0.0f, null, 60);
                return Unit.INSTANCE;
            }
            case 20: {
                F.Z newAnchor = (F.Z) obj;
                k holder = (k) this.target;
                F.Z oldAnchor = (F.Z) this.arg;
                // The pair's first member is always the anchor captured at construction, not the
                // newAnchor of an earlier call, and a new F.w_2 is stored on every call.
                holder.a.setValue(new F.w_2(oldAnchor, newAnchor));
                return Unit.INSTANCE;
            }
            case 21: {
                w0.c_2 cacheScope = (w0.c_2) obj;
                z0.I_2 shape = (z0.I_2) this.target;
                X1 valueProvider = (X1) this.arg;
                // The outline is rebuilt from the shape, size and layout direction each time this
                // branch runs. The kind-22 function captures that outline, so each of its calls
                // reuses the same outline while reading valueProvider afresh.
                z0.F_2 outline = shape.a(cacheScope.i.d(), cacheScope.i.getLayoutDirection(), cacheScope);
                final LambdaFunction function = new LambdaFunction(22, outline, valueProvider);
                return cacheScope.a(new C0.b_2(20, function));
            }
            case 22: {
                B0.e_2 drawScope = (B0.e_2) obj;
                z0.F_2 outline = (z0.F_2) this.target;
                z0.F_2.k(drawScope, outline, ((X1) this.arg).a());
                return Unit.INSTANCE;
            }
            case 23: {
                N0_2 progress = (N0_2) this.target;
                Z dragOffset = (Z) this.arg;
                y0.e_2 size = (y0.e_2) obj;
                float scale = ((Number) progress.getValue()).floatValue();
                // size.a packs the width's float bits in its high 32 bits and the height's in the
                // low 32. Example: 100 by 50 with progress 0.5 gives 50 by 25, and nothing is
                // stored if dragOffset already holds exactly that. A NaN half never equals itself,
                // so it is stored on every call.
                float width = Float.intBitsToFloat((int) (size.a >> 32)) * scale;
                float height = Float.intBitsToFloat((int) (size.a & 0xffffffffL)) * scale;
                if (Float.intBitsToFloat((int) (((y0.e_2) dragOffset.getValue()).a >> 32)) != width
                        || Float.intBitsToFloat((int) (((y0.e_2) dragOffset.getValue()).a & 0xffffffffL)) != height) {
                    long widthBits = Float.floatToRawIntBits(width);
                    long packedValue = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
                    dragOffset.setValue(new y0.e_2(packedValue));
                }
                return Unit.INSTANCE;
            }
            case 24: {
                u.F_2 nodeMap = (u.F_2) this.arg;
                final y_2 composition = (y_2) this.target;
                // composition.A receives obj before nodeMap does, and nodeMap is skipped when it
                // is null.
                composition.A(obj);
                if (nodeMap != null) {
                    nodeMap.a(obj);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Throwable throwable = (Throwable) obj;
                Throwable failure = (Throwable) this.arg;
                u0_2 taskGroup = (u0_2) this.target;
                // obj matters only when a failure was captured. A CancellationException counts as
                // no extra throwable, and any other throwable is passed with failure to
                // com.bumptech.glide.f_2.e. Example: failure F with a CancellationException only
                // sets d to F. On every path d is written before the state becomes ShutDown, and
                // both happen under the lock on taskGroup.b.
                synchronized (taskGroup.b) {
                    if (failure != null) {
                        if (throwable != null) {
                            if (throwable instanceof CancellationException) {
                                throwable = null;
                            }
                            if (throwable != null) {
                                com.bumptech.glide.f_2.e(failure, throwable);
                            }
                        }
                    } else {
                        failure = null;
                    }
                    taskGroup.d = failure;
                    E_2 stateFlow = taskGroup.t;
                    s0_2 shutDown = s0_2.ShutDown;
                    stateFlow.i(null, shutDown);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                final U_2 childRegistry = (U_2) this.arg;
                final z4.t_2 scopeHolder = (z4.t_2) this.target;
                // Each call passes childRegistry to z4.v_2.r through a new b0.g_2 and returns a
                // new T_2, even when the registry is the same.
                z4.v_2.r(scopeHolder, null, new b0.g_2(childRegistry, null), 1);
                return new T_2();
            }
            case 27: {
                x.Q_2 child = (x.Q_2) this.arg;
                final U_2 childRegistry = (U_2) this.target;
                // child is added on every call, with no check for an earlier add.
                childRegistry.g.add(child);
                return new F.a0(6, childRegistry, child);
            }
            default: {
                // Reached by every kind without its own case. obj must then be an R0.L_2, arg a
                // z0.n_2 and target a z0.i_2.
                R0.L_2 measureScope = (R0.L_2) obj;
                z0.n_2 brush = (z0.n_2) this.arg;
                z0.i_2 path = (z0.i_2) this.target;
                measureScope.a();
                B0.e_2.R(measureScope, path, brush, 0.0f, null, 60);
                return Unit.INSTANCE;
            }
        }
    }
}
