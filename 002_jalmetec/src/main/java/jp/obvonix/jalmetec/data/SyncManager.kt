package jp.obvonix.jalmetec.data

import jp.obvonix.jalmetec.data.remote.SyncItemDto

/**
 * Only title and notes are encrypted; flags, dates and uuid go to the server in plain form.
 */
internal fun Task.toSyncDto(encKey: ByteArray): SyncItemDto = SyncItemDto(
    uuid = uuid,
    title = Crypto.encrypt(title, encKey),
    notes = Crypto.encrypt(notes, encKey),
    isTask = isTask,
    isDone = isDone,
    isPinned = isPinned,
    dueAt = dueAt,
    deleted = deleted,
    updatedAt = updatedAt,
)
