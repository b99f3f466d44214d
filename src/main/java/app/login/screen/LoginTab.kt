package app.login.screen

/** The pages of the login screen, in their order. */
enum class LoginTab(val label: String) {
    PASSWORD("密码"),
    PHONE_NUMBER("手机号(推荐)"),
    WEB("网页(测试)")
}
