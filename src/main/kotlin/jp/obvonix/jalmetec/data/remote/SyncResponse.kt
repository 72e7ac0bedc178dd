/*
 * Serializable response body that pairs the server_time timestamp with a list of returned items.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncResponse(
    @SerialName("server_time") val serverTime: Long,
    val items: List<SyncItemDto>
)
