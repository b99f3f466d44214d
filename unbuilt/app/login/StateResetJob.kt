/*
 * Runs one of two finishing steps, chosen by the constructor. Mode 0 takes a pending press from a
 * shared state holder, sends the reducer an end interaction picked by the flag, and clears the
 * holder. Mode 1 drives the controller to 1f when the flag is true or 0f when it is false, using
 * the given spec, and then calls onEnd. Fields a mode does not use stay null, and invoke
 * force-unwraps the ones its mode needs.
 */
package app.login

import kotlinx.coroutines.CoroutineScope

class StateResetJob : suspend (CoroutineScope) -> Unit {

    private val mode: Int
    private val state: g0.Z<D.k?>?
    private val reducer: D.i_2?
    private val controller: x.c_2?
    private val spec: x.G_2?
    private val onEnd: (() -> Unit)?
    private val flag: Boolean

    constructor(state: g0.Z<D.k?>, flag: Boolean, reducer: D.i_2?) {
        mode = 0
        this.state = state
        this.flag = flag
        this.reducer = reducer
        controller = null
        spec = null
        onEnd = null
    }

    constructor(controller: x.c_2, flag: Boolean, spec: x.G_2, onEnd: () -> Unit) {
        mode = 1
        state = null
        reducer = null
        this.controller = controller
        this.flag = flag
        this.spec = spec
        this.onEnd = onEnd
    }

    override suspend fun invoke(coroutine: CoroutineScope) {
        when (mode) {
            0 -> {
                val state = state!!
                val press = state.value
                if (press != null) {
                    // Ends the pending press either way and clears it.
                    val interaction: D.h_2 = if (flag) D.l(press) else D.j_2(press)
                    reducer?.a(interaction)
                    // The holder is cleared only after dispatch, and only when a press existed, so
                    // a repeated run finds null and sends nothing.
                    state.value = null
                }
            }
            else -> {
                val target = if (flag) 1f else 0f
                x.c_2.c(controller!!, target, spec!!, null, 12)
                // onEnd runs after the controller call returns.
                onEnd!!.invoke()
            }
        }
    }
}
