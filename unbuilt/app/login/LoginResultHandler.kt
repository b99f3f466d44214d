/*
 * Wraps a suspend function that takes a CoroutineScope. In mode 0, the only mode the constructor
 * sets, it starts two LoginFlow coroutines on that scope, both built from the same scope and
 * repository and tagged 1 and 2, and returns the second one's Job.
 */
package app.login

import com.zendador.cloudx.logic.model.UserData
import com.zendador.cloudx.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import state.ErrorResult
import state.LoadingResult
import state.LoginResult
import state.SuccessResult

class LoginResultHandler : suspend (CoroutineScope) -> Any {

    private val mode: Int
    private val scope: L0.y_2?
    private val repository: LoginRepository?
    private val result: LoginResult?
    private val sink: ((String) -> Unit)?
    private val activity: LoginActivity?

    constructor(scope: L0.y_2, repository: LoginRepository) {
        mode = 0
        this.scope = scope
        this.repository = repository
        result = null
        sink = null
        activity = null
    }

    override suspend fun invoke(coroutine: CoroutineScope): Any {
        when (mode) {
            0 -> {
                // UNDISPATCHED runs flow 1 in the caller's thread until its first suspension
                // before flow 2 is launched, so the two always start in this order.
                coroutine.launch(start = CoroutineStart.UNDISPATCHED, block = LoginFlow(scope!!, repository!!, 1))
                return coroutine.launch(start = CoroutineStart.UNDISPATCHED, block = LoginFlow(scope, repository, 2))
            }
        }
    }
}
