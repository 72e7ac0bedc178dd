/*
 * Serializable request body that pairs the last_sync timestamp with a list of changed items.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncRequest(
    @SerialName("last_sync") val lastSync: Long,
    val changes: List<SyncItemDto>
)
