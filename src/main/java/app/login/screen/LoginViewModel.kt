/*
 * Holds one Compose state per login request and moves it to loading and then to a success or error
 * result, which the screen reads and redraws. Password login and code login launch their own
 * coroutines; sendCode suspends and is launched by its caller in this model's scope.
 */
package app.login.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.SuspendBlock
import app.data.UserRepository
import kotlinx.coroutines.launch

/**
 * The login screen's requests and their results, which the screen shows as they change.
 */
class LoginViewModel : ViewModel() {
    /** Login with phone and password. */
    val loginState: MutableState<LoginResult> = mutableStateOf(IdleResult)

    /** Sending a code to the phone. */
    val sendCodeState: MutableState<LoginResult> = mutableStateOf(IdleResult)

    /** Login with the code. */
    val codeLoginState: MutableState<LoginResult> = mutableStateOf(IdleResult)

    fun login(phone: String, password: String) {
        viewModelScope.launch { SuspendBlock(4, this@LoginViewModel, phone, password).invoke(this) }
    }

    suspend fun sendCode(phone: String) {
        // Loading is set before the request so the screen shows waiting; a success stores true,
        // since the repository's sendCode only returns true or throws.
        sendCodeState.value = LoadingResult
        runCatching { UserRepository.sendCode(phone) }
            .onSuccess { sendCodeState.value = SuccessResult(it) }
            .onFailure { e -> sendCodeState.value = ErrorResult("验证码发送失败：" + e.message) }
    }

    fun codeLogin(phone: String, captcha: String) {
        viewModelScope.launch {
            codeLoginState.value = LoadingResult
            runCatching { UserRepository.smsLogin(phone, captcha) }
                .onSuccess { codeLoginState.value = SuccessResult(it) }
                .onFailure { e -> codeLoginState.value = ErrorResult("登录失败：" + e.message) }
        }
    }
}
