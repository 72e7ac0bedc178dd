package jp.obvonix.jalmetec.data

import jp.obvonix.jalmetec.data.remote.OkResponse
import jp.obvonix.jalmetec.data.remote.RegisterRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── 登録フロー ────────────────────────────────────────────────────────────────

// Register a new account.
// Derives keys, uploads auth key + wrapped DEK.
// Does NOT store any credential (not auto-logged in after register).
suspend fun register(repo: AuthRepository, email: String, password: String): OkResponse {
    // Same normalization as login; keys differ if the email forms differ.
    val normEmail = email.trim().lowercase()
    val keys = withContext(Dispatchers.Default) {
        Crypto.deriveKeys(password, normEmail)
    }
    // A fresh random DEK is made per account; only its wrapped form leaves the device.
    val dek = Crypto.generateDek()
    val wrappedDEK = Crypto.wrapDek(dek, keys.kek)
    // The server receives the auth key, never the KEK or password.
    return repo.api.register(RegisterRequest(normEmail, keys.authKeyHex, wrappedDEK))
}
