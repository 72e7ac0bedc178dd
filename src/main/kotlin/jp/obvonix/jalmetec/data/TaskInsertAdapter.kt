/*
 * Binds a Task to an INSERT OR REPLACE on tasks, with one placeholder per column in declaration
 * order.
 */
package jp.obvonix.jalmetec.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class TaskInsertAdapter() : EntityInsertAdapter<Task>() {
  /**
   * nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; a clash on id or on the
   * unique uuid replaces the old row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tasks` (`id`,`uuid`,`title`,`notes`,`isTask`,`dueAt`,`isDone`,`isPinned`,`deleted`,`dirty`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Task) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.uuid)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.notes)
    // Booleans are stored as 1 or 0.
    statement.bindLong(5, if (entity.isTask) 1L else 0L)
    // A null dueAt binds SQL NULL, keeping "no due date" distinct from 0.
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
  }
}
