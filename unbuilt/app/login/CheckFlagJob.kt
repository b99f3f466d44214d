/*
 * Launches one job with the state, operation and reducer. It then reads a flag from db and
 * launches a StateResetJob that ends any pending press according to that flag.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckFlagJob(
    private val scope: CoroutineScope,
    private val state: g0.Z<D.k?>,
    private val reducer: D.i_2?
) : suspend (B.q0_2, y0.b_2) -> Unit {

    override suspend fun invoke(db: B.q0_2, operation: y0.b_2) {
        scope.launch(block = B.y0_2(state, operation, reducer, null, 1))
        val shouldPause = db.f()
        scope.launch(block = StateResetJob(state, shouldPause, reducer))
    }
}
