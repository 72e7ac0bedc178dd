package jp.obvonix.jalmetec.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * New rows start dirty, with both timestamps from epochMillis() at construction; deleted marks a
 * soft delete that keeps the row.
 */
@Entity(tableName = "tasks", indices = [Index("uuid", unique = true)])
data class Task(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uuid: String,
    val title: String,
    val notes: String = "",
    val isTask: Boolean = true,
    val dueAt: Long? = null,
    val isDone: Boolean = false,
    val isPinned: Boolean = false,
    val deleted: Boolean = false,
    val dirty: Boolean = true,
    val createdAt: Long = epochMillis(),
    val updatedAt: Long = epochMillis(),
)
