/*
 * Runs one of several suspend actions chosen by index, and only index 4 has code: it puts a
 * LoginViewModel's loginState into loading, logs in through UserRepository with the second and
 * third arguments, then publishes success or an error. Any other index returns null.
 */
package app.core2

import com.zendador.cloudx.logic.model.UserData
import app.data.UserRepository
import app.login.screen.ErrorResult
import app.login.screen.LoadingResult
import app.login.screen.LoginViewModel
import app.login.screen.SuccessResult

class SuspendBlock(
    private val index: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val captured: Any? = null,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(input: Any?): Any? {
        when (index) {
            4 -> {
                val state = (firstArg as LoginViewModel).loginState
                state.value = LoadingResult
                val account = secondArg as String
                val password = thirdArg as String
                // runCatching turns a thrown login exception into an ErrorResult carrying its
                // message, so the failure updates the state instead of escaping invoke.
                runCatching { UserRepository.login(account, password) }
                    .onSuccess { data: UserData -> state.value = SuccessResult(data) }
                    .onFailure { e -> state.value = ErrorResult("\u767b\u5f55\u5931\u8d25\uff1a" + e.message) }
                return Unit
            }
        }
        return null
    }
}
