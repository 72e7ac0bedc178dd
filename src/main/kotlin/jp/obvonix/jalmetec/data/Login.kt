/*
 * Logs in by deriving keys on Dispatchers.Default, sending the auth key, unwrapping the returned
 * DEK with the KEK, then storing the token, email and Base64 DEK.
 */
package jp.obvonix.jalmetec.data

import jp.obvonix.jalmetec.data.remote.LoginRequest

import kotlin.io.encoding.Base64

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun login(repo: AuthRepository, email: String, password: String) {
    val normEmail = email.trim().lowercase()
    val keys = withContext(Dispatchers.Default) {
        Crypto.deriveKeys(password, normEmail)
    }
    val res = repo.api.login(LoginRequest(normEmail, keys.authKeyHex))
    val wrapped = res.wrappedKey
    if (wrapped.isNullOrEmpty()) throw AuthException("no_encryption_key")
    val dek = Crypto.unwrapDek(wrapped, keys.kek)
    // Writes happen only after the unwrap succeeds, so any failure leaves the store untouched.
    repo.tokenStore.token = res.token
    repo.tokenStore.email = res.email
    repo.tokenStore.encKeyBase64 = Base64.encode(dek)
}
