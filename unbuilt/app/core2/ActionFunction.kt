/*
 * Implements a one-argument function whose invoke switches on the integer type and casts both the
 * captured runSome and the argument to whatever that branch needs. Most branches perform a side
 * effect and return Unit. Others return a value: the scroll amount consumed (3, 11), a traversal
 * signal after collecting a node (8), the result of handing the argument a CapturingFunction built
 * from a combined path (24), or the text of a collection or map element with a self-reference
 * guard (25, 26). Branch 28 moves a recomposer towards shutdown under its lock when an effect job
 * completes. Types 17 to 20 and any value without a branch reach the last branch.
 */
package app.core2

import android.app.Application
import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import app.functions.CapturingFunction
import app.music2.MusicFragment
import app.player.CompletionListener
import app.player.ErrorListener
import app.player.PlaybackHolder
import app.player.PreparedListener
import app.ui.ActionDialogClickListener
import app.ui.CompletedDownloadsFragment
import app.ui.CompletedDownloadsViewModel
import app.ui.DownloadItemListTypeToken
import app.ui.DownloadItemUi
import app.util.ViewUtils
import c0.h1_2
import c0.i1_2
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Function object whose behaviour is selected by [type] and which works on the captured [runSome].
 */
class ActionFunction(val type: Int, val runSome: Any?) : (Any?) -> Any? {
    /**
     * The third argument is dropped; behaviour depends only on type and runSome.
     */
    constructor(type: Int, runSome: Any?, extra: Any?) : this(type, runSome)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        when (type) {
            15 -> {
                val callback = runSome as ActionFunction
                val node = it as R0.F0_2
                // Any node that is not a T.a_2 throws; otherwise the captured ActionFunction is
                // called with the node's w and true is returned.
                if (node !is T.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                callback.invoke(node.w)
                return true
            }
            0 -> {
                (runSome as N.f0_2).a()
                return Unit
            }
            1 -> {
                val node = runSome as G0_2
                val coordinates = it as P0.w_2
                val target = node.O
                target.B_3 = coordinates
                // B_3 is updated on every call, but the I0/J0 check runs only while D is set, and
                // D is cleared each time, so later calls skip the check until D is true again.
                if (target.D) {
                    val firstChange = target.I0()
                    if (firstChange != null && !target.J0(firstChange, target.E_3)) {
                        target.C = true
                        target.K0()
                    }
                }
                target.D = false
                return Unit
            }
            2 -> {
                val node = runSome as O0_2
                val result = node.c(node.k, (it as y0.b_2).a, node.j)
                return y0.b_2(result)
            }
            3 -> {
                val scope = runSome as H.v_2
                // The argument is negated into deltaPx and the branch returns -deltaPx, so the
                // caller gets back the sign it passed in.
                var deltaPx: Float = -(it as Float)

                // nothing is consumed when scrolling in that direction is not possible
                if (deltaPx < 0.0f && !scope.c() || deltaPx > 0.0f && !scope.a()) {
                    deltaPx = 0.0f
                } else {
                    if (!(abs(scope.h) <= 0.5f)) {
                        E.b_2.c("entered drag with non-zero pending scroll")
                    }
                    scope.d = true
                    // The delta is added to the running remainder h; only once its magnitude
                    // exceeds 0.5 is it rounded and applied through h(pending - h, page).
                    scope.h += deltaPx

                    if (abs(scope.h) > 0.5f) {
                        val pending = scope.h
                        val roundedAmount: Int = Math.round(pending)

                        // An override from f is kept only if the pre-jump value c, when present,
                        // also yields one, which then replaces c; otherwise the branch falls back
                        // to g().
                        var overridePage = (scope.f.value as H.q_2).f(roundedAmount, !scope.b)
                        if (overridePage != null) {
                            val preJumpPage = scope.c
                            if (preJumpPage != null) {
                                val overriddenPrejump = preJumpPage.f(roundedAmount, true)
                                if (overriddenPrejump != null) {
                                    scope.c = overriddenPrejump
                                } else {
                                    overridePage = null
                                }
                            }
                        }
                        if (overridePage != null) {
                            scope.f(overridePage, scope.b, true)
                            scope.v.value = Unit
                            scope.h(pending - scope.h, overridePage)
                        } else {
                            val keyToIndexMap = scope.k_2
                            if (keyToIndexMap != null) {
                                keyToIndexMap.k()
                            }
                            scope.h(pending - scope.h, scope.g())
                        }
                    }

                    // the part that is still pending is not reported as consumed
                    if (!(abs(scope.h) <= 0.5f)) {
                        // Example: an argument of 10 makes deltaPx -10; if h is still -4 after
                        // applying, deltaPx becomes -6, h is reset to 0 and 6 is returned.
                        deltaPx -= scope.h
                        scope.h = 0.0f
                    }
                }
                return -deltaPx
            }
            4 -> {
                (runSome as H4.c_2).g(null)
                return Unit
            }
            5 -> {
                return I.t_2(0, runSome as I.v_2)
            }
            6 -> {
                return I.t_2(2, runSome as I.E_2)
            }
            7 -> {
                val registry = runSome as p0.f_2?
                return if (registry != null) registry.b(it) else true
            }
            8 -> {
                val container = runSome as Ref.ObjectRef<MutableList<I.J_2>?>
                val barrierIndex = ((it as R0.F0_2) as I.b0_2).w
                // A null list is replaced by a new one holding the first w and later calls append;
                // returning SkipSubtreeAndContinueTraversal asks the traversal to skip this node's
                // subtree.
                var states = container.element
                if (states != null) {
                    states.add(barrierIndex)
                } else {
                    states = mutableListOf(barrierIndex)
                }
                container.element = states
                return R0.E0_2.SkipSubtreeAndContinueTraversal
            }
            9 -> {
                val scope = runSome as J.I_2
                val delta = it as Float
                val state = scope.b
                // Steps are delta divided by o(), rounded to the nearest whole number, with 0
                // steps when o() is 0; delta 250 with o() 100 gives 2.5, which rounds to 3.
                val steps = (if (state.o() != 0) delta / state.o() else 0.0f).roundToInt()
                val target = state.j(state.k() + steps)
                state.s.h(target)
                return Unit
            }
            10 -> {
                val handle = runSome as Y.m_2
                (it as Z0.k).d(Y.E_2.c, Y.D_2(N.P_2.Cursor, handle.a(), Y.C_2.Middle, true))
                return Unit
            }
            11 -> {
                val state = runSome as N.z0_2
                val scrollBy = it as Float
                val offset = state.a
                val offsetEnd = state.b
                val newOffset = offset.g() + scrollBy
                // The scroll is clamped so the offset stays between 0 and offsetEnd: with offset
                // 30, end 100 and scrollBy 90 only 70 is absorbed and the offset becomes 100,
                // while scrollBy -50 absorbs -30 and leaves 0. The absorbed amount is returned.
                val absorbed = if (newOffset > offsetEnd.g()) {
                    offsetEnd.g() - offset.g()
                } else if (newOffset < 0.0f) {
                    -offset.g()
                } else {
                    scrollBy
                }
                offset.h(offset.g() + absorbed)
                return absorbed
            }
            12 -> {
                val resource = runSome as Drawable
                val scope = it as B0.e_2
                val canvas = scope.F().u()
                // d() packs the right edge in its high 32 bits and the bottom edge in its low 32
                // bits as float bits; each is truncated to an Int, so 100.7 by 50.2 gives bounds
                // of 100 by 50.
                resource.setBounds(
                    0,
                    0,
                    Float.fromBits((scope.d() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.d() and 0xffffffffL).toInt()).toInt()
                )
                resource.draw(z0.c_2.a(canvas))
                return Unit
            }
            13 -> {
                val node = runSome as T.b_2
                val event = it as P.a_2
                node.y.d(event, R0.f_2.i(node, S0.L_2.b))
                return Unit
            }
            14 -> {
                (it as (Any?) -> Any?).invoke(runSome as P.a_2)
                return Unit
            }
            16 -> {
                return I.t_2(6, runSome as U.c_2)
            }
            21 -> {
                (runSome as W.q_2).a(it as h1.g_2)
                return Unit
            }
            22 -> {
                (runSome as androidx.lifecycle.H_2).j(it)
                return Unit
            }
            23 -> {
                val snapshot = runSome as g0.N0_2
                val scope = it as B0.e_2
                val snapshotCanvas = (snapshot.value as z0.r).a
                // Drawing happens only when z0.r.c returns false for this value and z0.r.g.
                if (!z0.r.c(snapshotCanvas, z0.r.g)) {
                    B0.e_2.b0(scope, snapshotCanvas, 0L, 126)
                }
                return Unit
            }
            24 -> {
                val thisRef = runSome as c0.f0_2
                val thisRefGet = it as w0.c_2
                val density = (thisRef.H.d() as o1.f_2).i
                val cornerRadius = thisRefGet.c() * density

                val borderStroke = z0.k.a()
                val shape = thisRef.G ?: i1_2.a(R0.f_2.i(thisRef, i1_2.a) as h1_2, f0.l.d)
                val shape1 = shape.a(thisRefGet.i.d(), thisRefGet.i.layoutDirection, thisRefGet)
                // The outline must be one of three subtypes, each handed to a different z0.i_2
                // call; any other type throws NoWhenBranchMatchedException.
                if (shape1 is z0.C_2) {
                    z0.i_2.b(borderStroke, shape1.e)
                } else if (shape1 is z0.D_2) {
                    z0.i_2.c(borderStroke, shape1.e)
                } else {
                    if (shape1 !is z0.B_2) {
                        throw NoWhenBranchMatchedException()
                    }
                    z0.i_2.a(borderStroke, shape1.e)
                }

                val clipPath = z0.k.a()
                // The height minus c() scaled by H's factor sets the top, so the rectangle covers
                // the full width and a bottom strip: height 200 and a scaled value of 8 give y
                // from 192 to 200.
                val insetTop = Float.fromBits((thisRefGet.i.d() and 0xffffffffL).toInt()) - cornerRadius
                val width = Float.fromBits((thisRefGet.i.d() shr 32).toInt())
                val height = Float.fromBits((thisRefGet.i.d() and 0xffffffffL).toInt())
                if ((0.0f).isNaN() || insetTop.isNaN() || width.isNaN() || height.isNaN()) {
                    z0.k.b("Invalid rectangle, make sure no value is NaN")
                }
                if (clipPath.b == null) {
                    clipPath.b = RectF()
                }
                val rect = clipPath.b!!
                rect.set(0.0f, insetTop, width, height)
                clipPath.a.addRect(clipPath.b!!, Path.Direction.CCW)

                val combined = z0.k.a()
                combined.e(clipPath, borderStroke, 1)
                return thisRefGet.a(CapturingFunction(19, combined, thisRef))
            }
            25 -> {
                // Printing a fixed label when an element is the collection itself keeps toString
                // from recursing forever on a collection that contains itself.
                return if (it === (runSome as AbstractCollection<*>)) "(this Collection)" else it.toString()
            }
            26 -> {
                val map = runSome as AbstractMap<*, *>
                val entry = it as Map.Entry<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                // Keys and values equal to the map itself get the same treatment, producing
                // entries such as (this Map)=1.
                return builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            27 -> {
                (runSome as g0.y_2).z(it)
                return Unit
            }
            28 -> {
                val recomposer = runSome as g0.u0_2
                val failure = it as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(failure)
                synchronized(recomposer.b) {
                    val parent = recomposer.c
                    // With c set, the state moves to ShuttingDown, c is cancelled with the
                    // exception, q is cleared and a follow-up function carrying the failure is
                    // registered on c; with no c, the exception is stored in d and the state goes
                    // straight to ShutDown.
                    if (parent != null) {
                        recomposer.t.i(null, g0.s0_2.ShuttingDown)
                        parent.c(cancellation)
                        recomposer.q = null
                        parent.u(CapturingFunction(25, recomposer, failure))
                    } else {
                        recomposer.d = cancellation
                        recomposer.t.i(null, g0.s0_2.ShutDown)
                    }
                }
                return Unit
            }
            else -> {
                val handler = runSome as u.F_2
                // Arguments of type q0.x_2 get f(4) first; every argument is then passed to the
                // handler.
                if (it is q0.x_2) {
                    it.f(4)
                }
                handler.a(it)
                return Unit
            }
        }
    }
}
