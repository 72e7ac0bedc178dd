/*
 * Exposes account and sync operations as suspend functions over one shared HttpClient, each
 * sending a request to a PHP endpoint under "api/" and decoding the response with body() into the
 * declared type.
 */
package jp.obvonix.jalmetec.data.remote

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/** 認証・同期系 API。Ktor の型安全 DTO でリクエストとレスポンスを扱う */
class AuthApi(private val client: HttpClient) {

    /**
     * The caller's type parameter for body() picks the decoder, so each method's declared return
     * type sets the response shape.
     */
    suspend fun register(body: RegisterRequest): OkResponse =
        client.post("api/register.php") { setBody(body) }.body()

    suspend fun login(body: LoginRequest): LoginResponse =
        client.post("api/login.php") { setBody(body) }.body()

    suspend fun resend(body: ResendRequest): OkResponse =
        client.post("api/resend_verification.php") { setBody(body) }.body()

    /**
     * Uses GET and sends no request body.
     */
    suspend fun me(): MeResponse = client.get("api/me.php").body()

    /**
     * Posts with no setBody, so no request body is sent.
     */
    suspend fun logout(): OkResponse = client.post("api/logout.php").body()

    suspend fun changePassword(body: ChangePasswordRequest): OkResponse =
        client.post("api/change_password.php") { setBody(body) }.body()

    suspend fun deleteAccount(body: DeleteAccountRequest): OkResponse =
        client.post("api/delete_account.php") { setBody(body) }.body()

    /**
     * Unlike the other POSTs, decodes into SyncResponse.
     */
    suspend fun sync(body: SyncRequest): SyncResponse =
        client.post("api/sync.php") { setBody(body) }.body()
}
