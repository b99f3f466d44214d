package app.login.screen

/** The pages of the login screen, in their order. */
enum class LoginTab(val label: String) {
    PASSWORD("密码"),
    PHONE_NUMBER("验证码"),
    WEB("网页")
}
