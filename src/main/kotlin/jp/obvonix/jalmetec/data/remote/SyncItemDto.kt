package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One item on the wire; title and notes are encrypted. */
@Serializable
data class SyncItemDto(
    @SerialName("client_uuid") val clientUuid: String,
    val title: String,
    val notes: String,
    @SerialName("is_task") val isTask: Boolean,
    @SerialName("is_done") val isDone: Boolean,
    @SerialName("is_pinned") val isPinned: Boolean,
    @SerialName("due_at") val dueAt: Long?,
    val deleted: Boolean,
    @SerialName("updated_at") val updatedAt: Long,
)
