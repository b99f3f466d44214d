/*
 * Chooses by mode what to start. Mode 0 runs a LoginResultHandler inside a child coroutine scope.
 * Mode 1 passes the scope and a wrapper around the repository to b1_2.b. Any other mode builds
 * repository callbacks and actions, wraps them together with a lock and a reference, and hands
 * them to b1_2.b.
 */
package app.login

import B.b1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class LoginFlow(
    private val scope: L0.y_2,
    private val repository: LoginRepository,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutine: CoroutineScope) {
        when (mode) {
            // Runs modes 1 and 2 side by side.
            0 -> coroutineScope(LoginResultHandler(scope, repository))
            1 -> b1_2.b(scope, B.V_2(repository, null, 3))
            else -> {
                val dragStart = RepositoryCallback(repository, 0)
                // Variants 0 and 1 of RepositoryAction are two separate handlers bound to the same
                // repository.
                val dragEnd = RepositoryAction(repository, 0)
                val dragCancel = RepositoryAction(repository, 1)
                val drag = B.B0_2(6, repository)
                val startWrapper = B.x_2(0, dragStart)
                val endWrapper = B.y_2(0, dragEnd)
                val lock = B.z_2(0)
                val ref = p4.t_2()
                b1_2.b(scope, B.D_2(lock, ref, null, startWrapper, drag, dragCancel, endWrapper, null))
            }
        }
    }
}
