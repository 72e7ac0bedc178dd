package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.Serializable

/** The server's error body, such as {"error":"invalid_credentials"}. */
@Serializable
data class ErrorResponse(val error: String)
