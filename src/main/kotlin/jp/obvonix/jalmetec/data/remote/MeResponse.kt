/*
 * Decodes a JSON account body; a missing email_verified key reads as false.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeResponse(
    val email: String,
    @SerialName("email_verified") val emailVerified: Boolean = false,
)
