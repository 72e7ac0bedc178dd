/*
 * Serializable holder of the session token, email and base64 encryption key, all optional.
 */
package jp.obvonix.jalmetec.data

import kotlinx.serialization.Serializable

@Serializable
data class Credentials(
    val token: String? = null,
    val email: String? = null,
    val encKeyBase64: String? = null,
)
