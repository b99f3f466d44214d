/*
 * Runs one of several suspendable bodies, chosen by variant, as a hand-written resumable state
 * machine. The entry point d first calls l to build a fresh instance bound to the given completion
 * and carrying subject, then calls n on it with b4.n_2.a to start. n branches on variant and then
 * on resumeState. Before each call that may suspend, a body stores the resumeState that a later
 * n(result) must pick up from. subject and resumeState are the state shared across calls, and n
 * throws IllegalStateException when resumeState is outside a body's accepted labels.
 */
package app.core2

import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Several suspend lambda bodies merged into one class; variant selects the body that runs.
class CoroutineBody : h4.i_2, o4.e_2 {

    /**
     * Set once in a constructor and never changed; it picks both the kind of copy l builds and the
     * body n runs.
     */
    val variant: Int
    /**
     * The object a body works on, cast to the variant's own type in l and n, so a value of another
     * type makes those casts throw ClassCastException; variant 0 writes the scope back into it on
     * each loop turn.
     */
    var subject: Any? = null
    /**
     * Label telling n where to resume, with 0 meaning a fresh start; variant 2 instead reads it as
     * an input value and never changes it.
     */
    var resumeState: Int = 0

    /**
     * Leaves variant at 0 and subject null; for variant 0, l fills subject from its receiver after
     * construction.
     */
    constructor(arity: Int, completion: f4.c_2) : super(arity, completion) {
        this.variant = 0
    }

    /**
     * Generic constructor used by most variants; it always passes 2 as the arity to super whatever
     * variant is given.
     */
    constructor(subject: Any?, completion: f4.c_2, variant: Int) : super(2, completion) {
        this.variant = variant
        this.subject = subject
    }

    /**
     * Only variant 2 copies an extra int, which is stored in resumeState and later passed to
     * wrapper.b as data.
     */
    constructor(subject: H.v_2, resumeState: Int, completion: f4.c_2) : super(2, completion) {
        this.variant = 2
        this.subject = subject
        this.resumeState = resumeState
    }

    /**
     * Fixes variant at 7 and requires the o4.c_2 to also be an h4.i_2, otherwise the cast here
     * throws.
     */
    constructor(subject: o4.c_2, completion: f4.c_2) : super(2, completion) {
        this.variant = 7
        this.subject = subject as h4.i_2
    }

    /**
     * Builds a new instance for a fresh run, so its resumeState is 0 except in variant 2, which
     * copies its value. Only variant 0 uses receiver; every other variant ignores it and reuses
     * this.subject, so a variant 5 copy gets the same W.f_2 instance.
     */
    override fun l(completion: f4.c_2, receiver: Any?): f4.c_2 {
        return when (variant) {
            0 -> CoroutineBody(2, completion).also { it.subject = receiver }
            1 -> CoroutineBody(subject as LoginRepository, completion, 1)
            2 -> CoroutineBody(subject as H.v_2, this.resumeState, completion)
            3 -> CoroutineBody(subject as AnimationHost, completion, 3)
            4 -> CoroutineBody(subject as L0.L_2, completion, 4)
            5 -> CoroutineBody(subject as W.f_2, completion, 5)
            6 -> CoroutineBody(subject as N.c0_2, completion, 6)
            7 -> CoroutineBody(subject as h4.i_2 as o4.c_2, completion)
            8 -> CoroutineBody(subject as I4.A_2, completion, 8)
            9 -> CoroutineBody(subject as c0.h2_2, completion, 9)
            10 -> CoroutineBody(subject as z.z_2, completion, 10)
            11 -> CoroutineBody(subject as z.A_2, completion, 11)
            12 -> CoroutineBody(subject as z.G_2, completion, 12)
            else -> CoroutineBody(subject as z.T_2, completion, 13)
        }
    }

    /**
     * Calls l and then n at once with b4.n_2.a. Variant 2 returns b4.n_2.a whatever n returns, and
     * the else branch always returns COROUTINE_SUSPENDED.
     */
    override fun d(receiver: Any?, completion: Any?): Any? {
        return when (variant) {
            // The cast of receiver to z4.t_2 still throws on a wrong type, even though only
            // variant 0's l actually uses it.
            0 -> (l(completion as f4.c_2, receiver as z4.t_2) as CoroutineBody).n(b4.n_2.a)
            1 -> (l(completion as f4.c_2, receiver as z4.t_2) as CoroutineBody).n(b4.n_2.a)
            2 -> {
                // For variant 2 the receiver must be a LoginState, even though l ignores it.
                val body = l(completion as f4.c_2, receiver as LoginState) as CoroutineBody
                val unit = b4.n_2.a
                body.n(unit)
                unit
            }
            in 3..12 -> (l(completion as f4.c_2, receiver as z4.t_2) as CoroutineBody).n(b4.n_2.a)
            else -> {
                (l(completion as f4.c_2, receiver as z4.t_2) as CoroutineBody).n(b4.n_2.a)
                g4.a_2.COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * On both first entry and every resume, each branch hands result to J0.c_2.Y before doing
     * anything else.
     */
    override fun n(result: Any?): Any? {
        when (variant) {
            0 -> {
                // Labels 0 and 1 both run the same loop from the top, because nothing has to
                // happen after the suspending call except testing the loop condition again.
                if (resumeState != 0 && resumeState != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                J0.c_2.Y(result)
                val scope = subject as z4.t_2
                // Loops while z4.v_2.p(scope.k()) holds and returns b4.n_2.a as soon as it turns
                // false, which can happen before the first turn.
                while (z4.v_2.p(scope.k())) {
                    val action = x.a0(10)
                    subject = scope
                    resumeState = 1

                    val context = this.j
                    p4.j_2.b(context)
                    // Receives this as the continuation; if it returns the marker, a later n call
                    // with label 1 re-enters the loop at its condition.
                    val suspended = g0.b_2.n(context).i(action, this)
                    if (suspended === g4.a_2.COROUTINE_SUSPENDED) return g4.a_2.COROUTINE_SUSPENDED
                }
                return b4.n_2.a
            }
            1 -> {
                // Label 0 starts z4.v_2.f with a ChannelBody over the flow, and label 1 returns
                // the value delivered on resume. A call that does not suspend returns its value
                // directly, so both paths yield the same thing.
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val key = (subject as LoginRepository).flow as B4.c_2
                        resumeState = 1
                        val listener = ChannelBody(key, null, 0)
                        val suspended = z4.v_2.f(listener, this)
                        if (suspended === g4.a_2.COROUTINE_SUSPENDED) return g4.a_2.COROUTINE_SUSPENDED
                        return suspended
                    }
                    1 -> {
                        J0.c_2.Y(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Runs in one step and never suspends. hasChanges is true when wrapper.b's g() differs
            // from state or wrapper.c's g() is non-zero. For example, with state 3, b.g() = 3 and
            // c.g() = 0 the reset of target.n is skipped.
            2 -> {
                J0.c_2.Y(result)
                val target = subject as H.v_2
                val state = resumeState

                val wrapper = target.e
                val hasChanges = ((wrapper.b as g0.e0_2).g() != state) ||
                    ((wrapper.c as g0.e0_2).g() != 0)

                if (hasChanges) {
                    target.n.c()
                    target.n.b = null
                }

                // Runs whether or not hasChanges was true, after the optional reset.
                wrapper.b(state, 0)
                wrapper.d = null
                target.k_2?.k()
                return b4.n_2.a
            }
            3 -> {
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val holder = subject as AnimationHost
                        val animatable = holder.animatable as x.k
                        val target = 0.0f
                        // Arguments are passed through unchanged to x.d_2.l.
                        val spec: x.G_2 = x.d_2.l(0.0f, 400.0f, 0.5f, 1)
                        // The label is stored before x.d_2.f so that a resume lands in label 1,
                        // which only checks result and returns.
                        resumeState = 1
                        val animation = x.d_2.f(animatable, target, spec, true, c1.z_2(19), this)
                        if (animation === g4.a_2.COROUTINE_SUSPENDED) return g4.a_2.COROUTINE_SUSPENDED
                    }
                    1 -> J0.c_2.Y(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return b4.n_2.a
            }
            4 -> {
                val holder = subject as L0.L_2
                // The local copy shadows the field; the body writes label 2, and the resume branch
                // accepts both 1 and 2.
                val resumeState = resumeState
                if (resumeState == 0) {
                    J0.c_2.Y(result)
                    val handler: PointerInputEventHandler = holder.y
                    this.resumeState = 2
                    // The handler receives holder as its first argument and this as the
                    // continuation.
                    val suspended = handler.invoke(holder, this)
                    if (suspended === g4.a_2.COROUTINE_SUSPENDED) {
                        return g4.a_2.COROUTINE_SUSPENDED
                    }
                    return b4.n_2.a
                } else {
                    if (resumeState == 1 || resumeState == 2) {
                        J0.c_2.Y(result)
                        return b4.n_2.a
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            5 -> {
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val holder = subject as W.f_2
                        // Set before z4.v_2.f so that a resume goes to label 1.
                        resumeState = 1
                        val state = V3.A_2(holder, null, 1)
                        val listener = z4.v_2.f(state, this)
                        if (listener === g4.a_2.COROUTINE_SUSPENDED) return g4.a_2.COROUTINE_SUSPENDED
                    }
                    1 -> J0.c_2.Y(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return b4.n_2.a
            }
            6 -> {
                // Only label 1 is a valid resume; it finishes with b4.n_2.a.
                if (resumeState != 0) {
                    if (resumeState == 1) {
                        J0.c_2.Y(result)
                        return b4.n_2.a
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                J0.c_2.Y(result)
                val target = subject as N.c0_2
                resumeState = 1

                val collected = u.A_2()
                val flow = target.a.a
                val listener = C4.c_2(3, collected, target)
                C4.t_2.i(flow, listener, this)
                // Returns the marker whatever C4.t_2.i returned, so this body finishes only
                // through a later n call with label 1.
                return g4.a_2.COROUTINE_SUSPENDED
            }
            7 -> {
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val binding = subject as h4.i_2
                        resumeState = 1
                        // The local result shadows the parameter and is only compared with the
                        // marker.
                        val result = (binding as o4.c_2).f(this)
                        if (result === g4.a_2.COROUTINE_SUSPENDED) return g4.a_2.COROUTINE_SUSPENDED
                    }
                    1 -> J0.c_2.Y(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return b4.n_2.a
            }
            8 -> {
                val holder = subject as I4.A_2
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        resumeState = 1
                        // Runs after z4.v_2.g(5000L, this), whether that returned directly or
                        // resumed at label 1.
                        if (z4.v_2.g(5000L, this) === g4.a_2.COROUTINE_SUSPENDED) {
                            return g4.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> J0.c_2.Y(result)
                    else -> throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
                }

                // With holder.c's c at 0 or below, the job in holder.f, if any, gets c(null) and
                // the field is cleared; at 2 it is left alone.
                if ((holder.c as androidx.lifecycle.f_2).c <= 0) {
                    val job: z4.Z? = holder.f as z4.g0_2?
                    job?.c(null)
                    holder.f = null
                }
                return b4.n_2.a
            }
            9 -> {
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val holder = p4.s_2()
                        val binding = subject as c0.h2_2
                        val flow = binding.w.a
                        val listener = C4.c_2(7, holder, binding)
                        resumeState = 1
                        C4.t_2.i(flow, listener, this)
                        // As in variant 6, the marker is returned unconditionally, and label 1
                        // completes the body.
                        return g4.a_2.COROUTINE_SUSPENDED
                    }
                    1 -> {
                        J0.c_2.Y(result)
                        return b4.n_2.a
                    }
                    else -> throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
                }
            }
            10 -> {
                val holder = subject as z.z_2
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        // The wait length is the Long from duration.c(), read from whatever
                        // R0.f_2.i returns for holder and S0.j0_2.s.
                        val duration = R0.f_2.i(holder, S0.j0_2.s) as S0.K0_2
                        val delayMillis = duration.c()
                        resumeState = 1
                        if (z4.v_2.g(delayMillis, this) === g4.a_2.COROUTINE_SUSPENDED) {
                            return g4.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> J0.c_2.Y(result)
                    else -> throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
                }
                // holder.S is read only after the wait, so whatever callback is set at that moment
                // is the one invoked, and none if it is null.
                val callback: o4.a_2? = holder.S
                callback?.a()
                return b4.n_2.a
            }
            11 -> {
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val sourceOld = p4.s_2()
                        val sourceNew = p4.s_2()
                        val consumer = p4.s_2()
                        val binding = subject as z.A_2
                        val flow = binding.w.a
                        // Three fresh p4.s_2 objects, binding and 2 go to D4.j_2; the marker is
                        // then returned, and label 1 finishes.
                        val listener = D4.j_2(sourceOld, sourceNew, consumer, binding, 2)
                        resumeState = 1
                        C4.t_2.i(flow, listener, this)
                        return g4.a_2.COROUTINE_SUSPENDED
                    }
                    1 -> {
                        J0.c_2.Y(result)
                        return b4.n_2.a
                    }
                    else -> throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
                }
            }
            12 -> {
                when (resumeState) {
                    0 -> {
                        J0.c_2.Y(result)
                        val composable = subject as z.G_2
                        resumeState = 1
                        // If a.a_2.k returns without suspending, the body falls through to return
                        // b4.n_2.a at once.
                        if (a.a_2.k(composable, null, this) === g4.a_2.COROUTINE_SUSPENDED) {
                            return g4.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> J0.c_2.Y(result)
                    else -> throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
                }
                return b4.n_2.a
            }
            else -> {
                // Loops forever; it only ever leaves by suspending.
                val holder = subject as z.T_2
                // Label 1 means holder.G's f just returned, so the first collection is skipped;
                // label 2 means i just returned, so holder.B's d runs before the loop.
                var skipFirstCollect = false
                when (resumeState) {
                    0 -> J0.c_2.Y(result)
                    1 -> {
                        J0.c_2.Y(result)
                        skipFirstCollect = true
                    }
                    2 -> {
                        J0.c_2.Y(result)
                        (holder.B as z.e0_2?)?.d()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // The first collection of holder.G happens only on a fresh start, and only when G
                // is set.
                if (!skipFirstCollect) {
                    val eventFlow = holder.G
                    if (eventFlow != null) {
                        resumeState = 1
                        if (eventFlow.f(this) === g4.a_2.COROUTINE_SUSPENDED) return g4.a_2.COROUTINE_SUSPENDED
                    }
                }

                // On each turn, when holder.B is set, i runs under label 2 and, if it did not
                // suspend, B.d runs right away, as on a label 2 resume; after that, when G is set,
                // f runs under label 1.
                while (true) {
                    if (holder.B != null) {
                        val screen = x.a0(10)
                        resumeState = 2
                        val context = this.j
                        p4.j_2.b(context)
                        val slot = g0.W_2(screen, 0)
                        if (g0.b_2.n(context).i(slot, this) === g4.a_2.COROUTINE_SUSPENDED) {
                            break
                        }
                        (holder.B as z.e0_2?)?.d()
                    }
                    val flow = holder.G
                    if (flow != null) {
                        resumeState = 1
                        if (flow.f(this) === g4.a_2.COROUTINE_SUSPENDED) break
                    }
                }
                // Reached only through break, so n in this variant always returns the marker.
                return g4.a_2.COROUTINE_SUSPENDED
            }
        }
    }
}
