/*
 * Holds the login token, email and base64 encryption key, which can be cleared.
 */
package jp.obvonix.jalmetec.data

/**
 * 認証情報・暗号化キーを保持するインターフェース。
 */
interface TokenStore {
    var token: String?
    var email: String?
    var encKeyBase64: String?

    fun isLoggedIn(): Boolean

    fun clear()
}
