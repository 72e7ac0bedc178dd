/*
 * Decoded login reply carrying a token, the email, an expiry value and an optional wrapped key.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing expires_at decodes as 0 and a missing wrapped_key as null, while token and email must
 * be present.
 */
@Serializable
data class LoginResponse(
    val token: String,
    val email: String,
    @SerialName("expires_at") val expiresAt: Long = 0,
    @SerialName("wrapped_key") val wrappedKey: String? = null
)
