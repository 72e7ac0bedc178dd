/*
 * Binds a Task to an UPDATE of every column of the tasks row whose id matches, in the insert
 * adapter's column order.
 */
package jp.obvonix.jalmetec.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class TaskUpdateAdapter() : EntityDeleteOrUpdateAdapter<Task>() {
  /**
   * OR ABORT fails the statement on a constraint clash, such as another row's uuid; an id with no
   * matching row updates nothing.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `tasks` SET `id` = ?,`uuid` = ?,`title` = ?,`notes` = ?,`isTask` = ?,`dueAt` = ?,`isDone` = ?,`isPinned` = ?,`deleted` = ?,`dirty` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Task) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.uuid)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.notes)
    // Booleans are stored as 1 or 0.
    statement.bindLong(5, if (entity.isTask) 1L else 0L)
    if (entity.dueAt == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, entity.dueAt)
    }
    statement.bindLong(7, if (entity.isDone) 1L else 0L)
    statement.bindLong(8, if (entity.isPinned) 1L else 0L)
    statement.bindLong(9, if (entity.deleted) 1L else 0L)
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
    statement.bindLong(12, entity.updatedAt)
    // Placeholder 13 is the WHERE id, while placeholder 1 rewrites id with that same value.
    statement.bindLong(13, entity.id)
  }
}
