/*
 * Room data access for tasks. Edits go through targeted UPDATE queries that set dirty=1 and bump
 * updatedAt, and deletion is soft. getDirty then reads pending rows. Each row is cleared or purged
 * only if its updatedAt still equals the value read, so edits made in between stay pending.
 */
package jp.obvonix.jalmetec.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

@Dao
interface TaskDao {
    /**
     * Hides soft-deleted rows and lists unfinished ones first, then pinned, then the most recently
     * updated; the Flow emits again when the table changes.
     */
    @Query("SELECT * FROM tasks WHERE deleted = 0 ORDER BY isDone ASC, isPinned DESC, updatedAt DESC")
    fun observeAll(): Flow<List<Task>>

    /**
     * Returns null when no row has this id, including rows already purged.
     */
    @Query("SELECT * FROM tasks WHERE id = :id")
    suspend fun getById(id: Long): Task?

    @Query("SELECT * FROM tasks WHERE uuid = :uuid")
    suspend fun getByUuid(uuid: String): Task?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(task: Task): Long

    /**
     * Matches on the primary key and writes every column as given, so dirty and updatedAt are not
     * bumped automatically.
     */
    @Update
    suspend fun update(task: Task)

    /**
     * Changes content only; isDone, isPinned and deleted keep their values.
     */
    @Query("UPDATE tasks SET title=:title, notes=:notes, isTask=:isTask, dueAt=:dueAt, dirty=1, updatedAt=:now WHERE id=:id")
    suspend fun updateContent(id: Long, title: String, notes: String, isTask: Boolean, dueAt: Long?, now: Long)

    @Query("UPDATE tasks SET isPinned=:pinned, dirty=1, updatedAt=:now WHERE id=:id")
    suspend fun updatePinned(id: Long, pinned: Boolean, now: Long)

    @Query("UPDATE tasks SET isDone=:done, dirty=1, updatedAt=:now WHERE id=:id")
    suspend fun updateDone(id: Long, done: Boolean, now: Long)

    /**
     * Keeps the row as a dirty tombstone so the deletion can still be found by getDirty.
     */
    @Query("UPDATE tasks SET deleted=1, dirty=1, updatedAt=:now WHERE id=:id")
    suspend fun softDelete(id: Long, now: Long)

    /**
     * Clears the deleted flag and marks the row dirty again, which stops purgeDeletedIfUnchanged
     * from matching the old updatedAt.
     */
    @Query("UPDATE tasks SET deleted=0, dirty=1, updatedAt=:now WHERE id=:id")
    suspend fun undoDelete(id: Long, now: Long)

    @Query("SELECT * FROM tasks WHERE dirty = 1")
    suspend fun getDirty(): List<Task>

    // Only clear dirty if the row wasn't modified again after the given updatedAt.
    @Query("UPDATE tasks SET dirty=0 WHERE uuid=:uuid AND updatedAt=:updatedAt")
    suspend fun clearDirtyIfUnchanged(uuid: String, updatedAt: Long)

    // Only purge the local tombstone if it wasn't resurrected or edited
    // after the given updatedAt.
    @Query("DELETE FROM tasks WHERE uuid=:uuid AND deleted=1 AND updatedAt=:updatedAt")
    suspend fun purgeDeletedIfUnchanged(uuid: String, updatedAt: Long)

    // Drop any local row for this uuid, whether alive or deleted.
    @Query("DELETE FROM tasks WHERE uuid=:uuid")
    suspend fun hardDeleteByUuid(uuid: String)

    /**
     * Removes every row, including dirty ones that are not yet cleared.
     */
    @Query("DELETE FROM tasks")
    suspend fun clearAll()
}
