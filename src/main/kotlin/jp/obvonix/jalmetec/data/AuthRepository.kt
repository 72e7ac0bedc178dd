/*
 * Wraps the auth API so that each account operation derives keys locally from the password and the
 * account email. Requests carry a derived auth key in place of the raw password, and every failure
 * is turned into an AuthException holding a string code. Register creates a fresh data key, and
 * changePassword rewraps the stored one under the new password. changePassword and deleteAccount
 * need the token store to hold an email. deleteAccount and logout clear the token store
 * afterwards.
 */
package jp.obvonix.jalmetec.data

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.bodyAsText
import java.util.concurrent.CancellationException
import jp.obvonix.jalmetec.data.remote.AuthApi
import jp.obvonix.jalmetec.data.remote.ChangePasswordRequest
import jp.obvonix.jalmetec.data.remote.DeleteAccountRequest
import jp.obvonix.jalmetec.data.remote.ErrorResponse
import jp.obvonix.jalmetec.data.remote.Network
import jp.obvonix.jalmetec.data.remote.OkResponse
import jp.obvonix.jalmetec.data.remote.RegisterRequest
import jp.obvonix.jalmetec.data.remote.ResendRequest
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalEncodingApi::class)
class AuthRepository(
    internal val api: AuthApi,
    internal val tokenStore: TokenStore,
) {
    val email: String? get() = tokenStore.email
    val isLoggedIn: Boolean get() = tokenStore.isLoggedIn()

    /** REST 失敗は AuthException に正規化して投げる。 */
    private suspend fun <T> call(block: suspend () -> T): T = try {
        block()
    } catch (e: AuthException) {
        throw e
    } catch (e: CancellationException) {
        throw e
    } catch (e: ResponseException) {
        // A server error code in the body wins; a 404 with an empty or unparsable body becomes
        // "http_404".
        throw AuthException(parseErrorCode(e) ?: "http_${e.response.status.value}")
    } catch (e: Exception) {
        // 接続失敗などは "network" として投げる
        throw AuthException("network")
    }

    /**
     * Yields null for a blank or unreadable body, so call falls back to the status code.
     */
    private suspend fun parseErrorCode(e: ResponseException): String? = try {
        val body = e.response.bodyAsText()
        if (body.isBlank()) null
        else Network.json.decodeFromString(ErrorResponse.serializer(), body).error
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    suspend fun register(email: String, password: String): OkResponse = call {
        val normEmail = email.trim().lowercase()
        val keys = withContext(Dispatchers.Default) { Crypto.deriveKeys(password, normEmail) }
        val dek = Crypto.generateDek()
        // Only this wrapped form of the data key leaves the device; authKeyHex goes in the
        // password field.
        val wrappedDek = Crypto.wrapDek(dek, keys.kek)
        api.register(
            RegisterRequest(email = normEmail, password = keys.authKeyHex, wrappedKey = wrappedDek)
        )
    }

    /** The flow is Login.kt's, which also refuses an account without a wrapped key. */
    suspend fun login(email: String, password: String) = call { login(this, email, password) }

    suspend fun resend(email: String): OkResponse = call {
        api.resend(ResendRequest(email.trim().lowercase()))
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): OkResponse = call {
        val accountEmail = tokenStore.email ?: throw AuthException("unauthorized")
        val dekB64 = tokenStore.encKeyBase64 ?: throw AuthException("no_key")
        // The same data key is rewrapped instead of a new one being generated.
        val dek = Base64.Default.decode(dekB64)
        // The old keys are used only to send the old auth key to the server.
        val oldKeys = withContext(Dispatchers.Default) { Crypto.deriveKeys(oldPassword, accountEmail) }
        val newKeys = withContext(Dispatchers.Default) { Crypto.deriveKeys(newPassword, accountEmail) }
        val newWrapped = Crypto.wrapDek(dek, newKeys.kek)
        api.changePassword(
            ChangePasswordRequest(
                oldAuthKey = oldKeys.authKeyHex,
                newAuthKey = newKeys.authKeyHex,
                newWrappedDek = newWrapped,
            )
        )
    }

    suspend fun deleteAccount(password: String) = call {
        val accountEmail = tokenStore.email ?: throw AuthException("unauthorized")
        val keys = withContext(Dispatchers.Default) { Crypto.deriveKeys(password, accountEmail) }
        api.deleteAccount(DeleteAccountRequest(authKey = keys.authKeyHex))
        // Clearing runs only after the server call succeeds; if it throws, the local tokens
        // remain.
        tokenStore.clear()
    }

    suspend fun logout() {
        try {
            api.logout()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // サーバ側破棄はベストエフォート。ローカルトークンは必ず消す。
        }
        // Clearing runs after any server failure, but a cancellation rethrown above skips it.
        tokenStore.clear()
    }
}
