/*
 * Serializable pair of email and password strings, sent as a login request body.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
