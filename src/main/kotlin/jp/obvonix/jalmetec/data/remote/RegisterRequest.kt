/*
 * Registration request body with email, password and wrapped key; the wrapped key is serialized
 * under the name wrapped_key.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val email: String,
    val password: String,
    @SerialName("wrapped_key") val wrappedKey: String,
)
