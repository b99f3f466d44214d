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

/**
 * Each constructor fixes the mode and sets only the fields that mode reads, so the `!!` reads in
 * invoke hold.
 */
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

    constructor(result: LoginResult, sink: (String) -> Unit, activity: LoginActivity) {
        mode = 1
        scope = null
        repository = null
        this.result = result
        this.sink = sink
        this.activity = activity
    }

    override suspend fun invoke(coroutine: CoroutineScope): Any {
        when (mode) {
            0 -> {
                // UNDISPATCHED runs flow 1 in the caller until it first suspends, before flow 2 is
                // launched; the second Job is returned.
                coroutine.launch(start = CoroutineStart.UNDISPATCHED, block = LoginFlow(scope!!, repository!!, 1))
                return coroutine.launch(start = CoroutineStart.UNDISPATCHED, block = LoginFlow(scope, repository, 2))
            }
            else -> {
                when (val current = result!!) {
                    is ErrorResult -> sink!!.invoke(current.message)
                    // Idle produces no message.
                    LoadingResult.Idle -> {}
                    LoadingResult.Loading -> {
                        sink!!.invoke("正在登录")
                    }
                    is SuccessResult -> {
                        val userData = current.data as UserData

                        // User id and cookie are stored before finish(), so the activity closes
                        // only after both are saved.
                        activity!!.store.setUserId(userData.id)

                        // 账号 Cookie
                        activity.store.setCookie(
                            "os=pc; osver=Microsoft-Windows-11-Home-China-build-26100-64bit; appver=3.1.11.203994; channel=netease; mode=83NN; MUSIC_U=${userData.token}"
                        )

                        activity.finish()
                    }
                }
                // This mode always returns Unit; mode 0 returns a Job.
                return Unit
            }
        }
    }
}
