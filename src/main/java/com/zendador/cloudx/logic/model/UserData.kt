package com.zendador.cloudx.logic.model

/**
 * A logged-in user: the id and login token, and the profile the user detail fills in.
 */
data class UserData(
    val id: String,
    val token: String = "",
    val nickname: String = "",
    val avatarUrl: String = ""
)
