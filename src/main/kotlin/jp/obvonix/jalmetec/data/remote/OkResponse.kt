/*
 * Acknowledgement body; a missing ok key decodes as true.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class OkResponse(
    val ok: Boolean = true,
)
