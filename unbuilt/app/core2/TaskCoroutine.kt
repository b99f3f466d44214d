/*
 * Several unrelated coroutine bodies live in one class: stateIndex, fixed at construction, picks
 * the body, and label records how far that body has got. A caller starts a body through d, which
 * uses l to build a fresh instance bound to the given completion and receiver, then runs n on it.
 * n is a resumable state machine. On its first call (label 0) it does the setup, sets label to 1
 * and makes one call that may return the COROUTINE_SUSPENDED marker. When resumed it continues
 * from label 1 and finishes; any other label throws. The bodies cover a gesture step, flow
 * collection, requesting a rectangle for a text offset, a music download, a request tied to a
 * view, and running a recomposer.
 */
package app.core2

import B.B0_2
import B.M0_2
import B.U0
import B.b1_2
import B.d_2
import B.f0_2
import B.f1_2
import B.i_2
import B.j_2
import B.m_2
import B.p_2
import B.q0_2
import android.view.View
import app.download.MusicDownloader
import app.viewmodel.DownloadViewModel
import com.zendador.cloudx.logic.model.Music
import java.io.File

// Coroutine body shared by several suspend lambdas; stateIndex selects which one runs.
class TaskCoroutine : h4.i_2, o4.e_2 {
    /**
     * Progress of n: 0 before the first step, 1 once the body has reached its suspending call; n
     * throws for any other value.
     */
    @JvmField var label = 0
    /**
     * Chooses the body for d, l and n. It is set only by the constructors: to 1 and 6 by the two
     * typed ones, and to any value by the general ones.
     */
    @JvmField val stateIndex: Int
    /**
     * Mutable because the recomposer body (the else branch of n) reuses it to keep the unregister
     * handle across a suspension.
     */
    @JvmField var first: Any? = null
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField var scope: Any? = null

    /**
     * Builds body 1 directly; scope is filled in later by l.
     */
    constructor(inputScope: L0.y_2?, block: o4.f_2?, callback: o4.c_2?, gestureScope: q0_2?, completion: f4.c_2?) : super(2, completion) {
        stateIndex = 1
        first = inputScope
        second = block
        third = callback
        fourth = gestureScope
    }

    /**
     * Builds the recomposer body (stateIndex 6). first stays null here because n later stores the
     * unregister handle in it.
     */
    constructor(recomposer: g0.u0_2?, block: g0.t0_2?, frameClock: g0.V_2?, completion: f4.c_2?) : super(2, completion) {
        stateIndex = 6
        second = recomposer
        third = block
        fourth = frameClock
    }

    /**
     * General form used by l for bodies 0, 4 and 5, where the receiver arrives afterwards through
     * scope.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: f4.c_2?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * General form that also takes the scope up front; l uses it for bodies 2 and 3.
     */
    constructor(scope: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?, completion: f4.c_2?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.scope = scope
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Starts a body: l makes a fresh instance for the completion p2 and the receiver p1, and n
     * runs it with b4.n_2.a as the initial result. Body 0 and the default take the same path.
     */
    public override fun d(p1: Any?, p2: Any?): Any? {
        when (stateIndex) {
            0 -> return (l(p2 as f4.c_2, p1) as TaskCoroutine).n(b4.n_2.a)
            5 -> {
                (l(p2 as f4.c_2, p1) as TaskCoroutine).n(b4.n_2.a)
                // Body 5 discards what n returned and always reports the COROUTINE_SUSPENDED
                // marker; on its normal path n for body 5 returns that marker anyway.
                return g4.a_2.COROUTINE_SUSPENDED
            }
            else -> return (l(p2 as f4.c_2, p1) as TaskCoroutine).n(b4.n_2.a)
        }
    }

    /**
     * Copies this instance's captured arguments into a new instance tied to completion, so each
     * start gets its own label and scope. value becomes the new scope for every body except 2 and
     * 3; those keep the scope this instance already holds and ignore value.
     */
    public override fun l(completion: f4.c_2, value: Any?): f4.c_2 {
        when (stateIndex) {
            0 -> {
                val next = TaskCoroutine(first as f1_2?, second as m_2?, third as d_2?, fourth as z4.T_2?, completion, 0)
                next.scope = value
                return next
            }
            1 -> {
                val next = TaskCoroutine(first as L0.y_2?, second as o4.f_2?, third as o4.c_2?, fourth as q0_2?, completion)
                next.scope = value
                return next
            }
            2 -> return TaskCoroutine(scope as N.b0_2?, first as g0.Z?, second as h1.w_2?, third as Y.W_2?, fourth as h1.j_2?, completion, 2)
            3 -> return TaskCoroutine(scope as K.b_2?, first as h1.v_2?, second as N.b0_2?, third as N.B0_2?, fourth as h1.p_2?, completion, 3)
            4 -> {
                val next = TaskCoroutine(first as Music?, second as File?, third as String?, fourth as DownloadViewModel?, completion, 4)
                next.scope = value
                return next
            }
            5 -> {
                val next = TaskCoroutine(first as S0.N_2?, second as o4.c_2?, third as W.b_2?, fourth as W.l?, completion, 5)
                next.scope = value
                return next
            }
            else -> {
                // Any stateIndex other than 0 to 5 goes through the recomposer constructor, so the
                // copy always gets stateIndex 6.
                val next = TaskCoroutine(second as g0.u0_2?, third as g0.t0_2?, fourth as g0.V_2?, completion)
                next.scope = value
                return next
            }
        }
    }

    /**
     * Runs one step of the body chosen by stateIndex. It returns the COROUTINE_SUSPENDED marker
     * when the inner call suspended, and is called again with that call's result to finish.
     */
    public override fun n(result: Any?): Any? {
        when (stateIndex) {
            0 -> {
                val target = third as d_2
                val node = second as m_2
                val owner = first as f1_2
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                // A resume with label 1 only passes result to J0.c_2.Y and then finishes; a label
                // other than 0 or 1 means n was called out of order.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    J0.c_2.Y(result)
                } else {
                    J0.c_2.Y(result)
                    val receiver = scope as M0_2
                    // owner.e is assigned from m_2.H0(node, target) before start and end are
                    // built, and both of those take owner.
                    owner.e = m_2.H0(node, target)
                    val job = fourth as z4.T_2
                    val start = i_2(node, owner, job, receiver)
                    val end = j_2(node, owner, target, 0)
                    // label is set to 1 before the call, so that a resume after suspension takes
                    // the finishing branch instead of repeating the setup.
                    label = 1
                    if (owner.a(start, end, this) === suspended) {
                        return suspended
                    }
                }
                return b4.n_2.a
            }
            1 -> {
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    J0.c_2.Y(result)
                } else {
                    J0.c_2.Y(result)
                    val coroutineScope = scope as z4.t_2
                    val inputScope = first as L0.y_2
                    val gesture = U0(coroutineScope, second as o4.f_2, third as o4.c_2, fourth as q0_2, null)
                    label = 1
                    // If b1_2.b returns anything but the marker, the body completes in this same
                    // call.
                    if (b1_2.b(inputScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return b4.n_2.a
            }
            2 -> {
                // state is read before the label check because every exit from this body, whether
                // normal or thrown, passes it to N.Y_2.n.
                val state = scope as N.b0_2
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A failure reported on resume still reaches N.Y_2.n before it is rethrown.
                    try {
                        J0.c_2.Y(result)
                    } catch (e: Throwable) {
                        N.Y_2.n(state)
                        throw e
                    }
                } else {
                    J0.c_2.Y(result)
                    try {
                        val source = first as g0.Z
                        val producer = H.m_2(source, 3)
                        val flowSource = S0.U0(producer, null)
                        val flow = A.d_2(flowSource)
                        val collector = D4.j_2(state, second as h1.w_2, third as Y.W_2, fourth as h1.j_2, 1)
                        label = 1
                        // On suspension N.Y_2.n is not called here; it runs when n is resumed
                        // after the collection ends.
                        if (flow.a(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        N.Y_2.n(state)
                        throw e
                    }
                }
                N.Y_2.n(state)
                return b4.n_2.a
            }
            3 -> {
                // Stays at b4.n_2.a unless requester.a suspends; only in that case is the marker
                // returned.
                var outcome: Any? = b4.n_2.a
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    J0.c_2.Y(result)
                } else {
                    J0.c_2.Y(result)
                    val requester = scope as K.b_2
                    val value = first as h1.v_2
                    val state = (second as N.b0_2).a
                    val layout = (third as N.B0_2).a
                    val mapping = fourth as h1.p_2
                    label = 1
                    // The offset taken from value goes through mapping.b, and the result picks the
                    // rectangle below.
                    val offset = mapping.b(c1.M_2.e(value.b))
                    val rect: y0.c_2
                    // Example: with a text length of 5, offset 3 uses layout.b(3). Offset 5 is
                    // past the last character, so layout.b(4) is used. Offset 0 on empty text
                    // falls through to the last branch.
                    if (offset < layout.a.a.j.length) {
                        rect = layout.b(offset)
                    } else if (offset != 0) {
                        rect = layout.b(offset - 1)
                    } else {
                        // No text to measure: use a one-pixel-wide rectangle of the default line height.
                        val size = N.o0_2.b(state.b, state.g, state.h)
                        // Only the low 32 bits of size give the height: if those bits hold 20, the
                        // rectangle is (0, 0, 1, 20).
                        rect = y0.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requested = requester.a(rect, this)
                    // This amounts to checking whether requested is the marker; outcome changes
                    // only then.
                    if ((if (requested !== suspended) outcome else requested) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            4 -> {
                val downloadedFile = (fourth as DownloadViewModel).downloadedFile
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                // downloaded and failure are filled by whichever branch runs, so a single result
                // path below serves both the direct case and the resumed case.
                var downloaded: Any? = null
                var failure: Throwable? = null
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        // On resume, if J0.c_2.Y(result) throws, that throwable becomes the
                        // failure instead of escaping n.
                        J0.c_2.Y(result)
                        downloaded = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    J0.c_2.Y(result)
                    val music = first as Music
                    val directory = second as File
                    val fileName = third as String
                    try {
                        val downloader = MusicDownloader(1)
                        // scope is set to null before the call; this body does not read it again.
                        scope = null
                        label = 1
                        // The downloader receives this instance, so a suspended download resumes
                        // this same body with label 1.
                        downloaded = downloader.download(music, directory, fileName, this)
                        if (downloaded === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A stored failure goes through J0.c_2.p. Otherwise the result is cast to File?,
                // and a cast that throws also goes through J0.c_2.p.
                val outcome: Any? = if (failure != null) {
                    J0.c_2.p(failure)
                } else {
                    try {
                        downloaded as File?
                    } catch (e: Throwable) {
                        J0.c_2.p(e)
                    }
                }
                // When outcome is not a b4.j_2, it is handed to downloadedFile.h as a File or
                // null. When b4.k.a(outcome) is non-null, null is handed instead.
                if (outcome !is b4.j_2) {
                    downloadedFile.h(outcome as File?)
                }
                if (b4.k.a(outcome) != null) {
                    downloadedFile.h(null)
                }
                // The body completes normally in both cases; no download failure is rethrown.
                return b4.n_2.a
            }
            5 -> {
                val session = third as W.b_2
                val owner = first as S0.N_2
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel == 0) {
                    J0.c_2.Y(result)
                    val coroutineScope = scope as z4.t_2
                    val view: View = owner.i
                    val handler = W.k(view)
                    val request = W.p_2(owner.i, W.a_2(fourth as W.l), handler)
                    // f0_2, built from session and handler, is launched in the receiver scope
                    // through z4.v_2.r only when V.b_2.a is true.
                    if (V.b_2.a) {
                        z4.v_2.r(coroutineScope, null, f0_2(session, handler, null, 14), 3)
                    }
                    val callback = second as o4.c_2?
                    if (callback != null) {
                        callback.f(request)
                    }
                    // session.c holds the request while the body is suspended; every exception
                    // path sets it back to null.
                    session.c = request
                    try {
                        label = 1
                        // Whatever owner.a returns, this branch reports the marker, so the body
                        // only ends through a later resume.
                        owner.a(request, this)
                        return suspended
                    } catch (e: Throwable) {
                        session.c = null
                        throw e
                    }
                } else {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A resume never completes normally. It throws either from J0.c_2.Y or as a
                    // new P5.q_2, and clears session.c first.
                    try {
                        J0.c_2.Y(result)
                        throw P5.q_2()
                    } catch (e: Throwable) {
                        session.c = null
                        throw e
                    }
                }
            }
            else -> {
                val suspended = g4.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                val unregister: K3.A_2
                val callingJob: z4.T_2
                var failure: Throwable? = null
                if (currentLabel == 0) {
                    J0.c_2.Y(result)
                    // The job of the receiver's context becomes the recomposer's running job.
                    // Under recomposer.b, a stored close cause is thrown first, then a state at or
                    // before ShuttingDown, then an existing job.
                    callingJob = z4.v_2.l((scope as z4.t_2).k())
                    val recomposer = second as g0.u0_2
                    synchronized(recomposer.b) {
                        val closeCause = recomposer.d
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer.t.value as g0.s0_2).compareTo(g0.s0_2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.c != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.c = callingJob
                        recomposer.w()
                    }
                    // The observer is added to q0.m_2.h under q0.m_2.c, and unregister wraps it
                    // and is called once the run ends.
                    val observer = B0_2(14, second as g0.u0_2)
                    q0.m_2.f(q0.m_2.a)
                    synchronized(q0.m_2.c) {
                        q0.m_2.h = c4.m_2.q0(q0.m_2.h, observer)
                    }
                    unregister = K3.A_2(10, observer)
                    val info = (second as g0.u0_2).x
                    // Adds this recomposer's info to the running set, retrying until the compare-and-set succeeds.
                    while (true) {
                        // Each entry maps an info to a pair of neighbours, and updated.i and
                        // updated.j hold the first and the last. Adding B to a set holding only A
                        // turns A's pair into (A's earlier neighbour, B), gives B the pair (A,
                        // empty) and makes B the last. An info already present leaves the set
                        // unchanged.
                        val running = g0.u0_2.y
                        val current = running.value as j0.b_2
                        var updated = current as m0.b_2
                        val empty = n0.b_2.a
                        val entries = updated.k
                        if (!entries.containsKey(info)) {
                            if (updated.isEmpty()) {
                                val map = entries.a(info, m0.a_2(empty, empty))
                                updated = m0.b_2(info, info, map)
                            } else {
                                val last = updated.j
                                val links = entries.get(last) as m0.a_2
                                val map = entries.a(last, m0.a_2(links.a, info)).a(info, m0.a_2(last, empty))
                                updated = m0.b_2(updated.i, info, map)
                            }
                        }
                        // No write is attempted when nothing changed. When running.g returns
                        // false, the loop rebuilds from the value current at that point.
                        if (current !== updated && !running.g(current, updated)) {
                            continue
                        }
                        val outcome: Any? = try {
                            val owner = second as g0.u0_2
                            // Pending items are taken from owner.z() under owner.b; each one then
                            // gets .t() outside the lock.
                            val pending = synchronized(owner.b) {
                                owner.z()
                            }
                            val size = pending.size
                            for (i in 0 until size) {
                                (pending.get(i) as g0.y_2).t()
                            }
                            val runner = p_2(third as g0.t0_2, fourth as g0.V_2, null, 14)
                            // callingJob and unregister are kept in scope and first because the
                            // local variables are lost across a suspension; the resume branch
                            // reads them back.
                            scope = callingJob
                            first = unregister
                            label = 1
                            z4.v_2.f(runner, this)
                        } catch (e: Throwable) {
                            // A failure here leaves the loop and still goes through the cleanup
                            // below before it is rethrown.
                            failure = e
                            break
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                        break
                    }
                } else {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    unregister = first as K3.A_2
                    callingJob = scope as z4.T_2
                    try {
                        J0.c_2.Y(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Unregisters the observer and releases the recomposer whether the run ended normally or failed.
                unregister.c()
                val recomposer = second as g0.u0_2
                synchronized(recomposer.b) {
                    // recomposer.c is cleared only if it still holds this call's job, so a job
                    // recorded by another caller is left alone.
                    if (recomposer.c === callingJob) {
                        recomposer.c = null
                    }
                    recomposer.w()
                }
                // g0.U_2.b is called with the same info that was added to the running set, after
                // the lock is released.
                g0.U_2.b((second as g0.u0_2).x)
                if (failure != null) {
                    // A failure recorded during the run or on resume is rethrown only after all
                    // the cleanup above has run.
                    throw failure
                }
                return b4.n_2.a
            }
        }
    }
}
