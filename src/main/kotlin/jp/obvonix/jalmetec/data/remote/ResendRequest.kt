/*
 * Request body holding only an email address, serialized as a single email field.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ResendRequest(val email: String)
