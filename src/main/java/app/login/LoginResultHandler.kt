/*
 * Turns a login result into user feedback or a finished login. Errors and the loading state are
 * reported as text through the sink. On success, the user's id and a cookie built from the token
 * are stored in the activity's preferences, and then the activity closes. The handler is a suspend
 * function over a coroutine scope, so this happens only when it is launched, and it returns Unit
 * for every result.
 */
package app.login

import com.zendador.cloudx.logic.model.UserData
import com.zendador.cloudx.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import app.login.screen.ErrorResult
import app.login.screen.IdleResult
import app.login.screen.LoadingResult
import app.login.screen.LoginResult
import app.login.screen.SuccessResult

class LoginResultHandler : suspend (CoroutineScope) -> Any {

    /**
     * The constructor always sets this to 1, and invoke takes the same branch for any value.
     */
    private val mode: Int
    private val result: LoginResult?
    private val sink: ((String) -> Unit)?
    private val activity: LoginActivity?

    constructor(result: LoginResult, sink: (String) -> Unit, activity: LoginActivity) {
        mode = 1
        this.result = result
        this.sink = sink
        this.activity = activity
    }

    override suspend fun invoke(coroutine: CoroutineScope): Any {
        when (mode) {
            else -> {
                // A null result throws here. IdleResult leaves the sink untouched.
                when (val current = result!!) {
                    is ErrorResult -> sink!!.invoke(current.message)
                    IdleResult -> {}
                    LoadingResult -> {
                        sink!!.invoke("正在登录")
                    }
                    is SuccessResult -> {
                        // This throws ClassCastException if the success payload is not UserData.
                        val userData = current.data as UserData

                        activity!!.prefs.setUserId(userData.id)

                        // 账号 Cookie
                        activity.prefs.setCookie(
                            "os=pc; osver=Microsoft-Windows-11-Home-China-build-26100-64bit; appver=3.1.11.203994; channel=netease; mode=83NN; MUSIC_U=${userData.token}"
                        )

                        // The activity finishes only after both preference writes have been
                        // issued.
                        activity.finish()
                    }
                }
                return Unit
            }
        }
    }
}
