package app.data

import app.api.ApiClient
import com.zendador.cloudx.logic.model.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Login with the music service's API: by phone and password, or by a code sent to the phone.
 * Each call throws the server's message when it answers with an error.
 */
object UserRepository {

    suspend fun login(phone: String, password: String): UserData =
        userData("login/cellphone", mapOf("phone" to phone, "password" to password))

    suspend fun sendCode(phone: String): Boolean = withContext(Dispatchers.IO) {
        ApiClient.request("sms/send", mapOf("phone" to phone), post = true)
        true
    }

    suspend fun smsLogin(phone: String, captcha: String): UserData =
        userData("login/sms", mapOf("phone" to phone, "captcha" to captcha))

    private suspend fun userData(path: String, params: Map<String, String>): UserData = withContext(Dispatchers.IO) {
        val json = ApiClient.request(path, params, post = true)
        UserData(json.getJSONObject("account").getString("id"), json.getString("token"))
    }
}
