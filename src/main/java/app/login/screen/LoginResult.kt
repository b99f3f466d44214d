package app.login.screen

/**
 * State of a login or of sending a code: idle, waiting for the server, failed, or done.
 */
sealed interface LoginResult

object IdleResult : LoginResult

object LoadingResult : LoginResult

data class ErrorResult(val message: String) : LoginResult

data class SuccessResult(val data: Any?) : LoginResult
