package jp.obvonix.jalmetec.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class TaskUpdateAdapter() : EntityDeleteOrUpdateAdapter<Task>() {
  /**
   * OR ABORT makes a uuid clash with another row fail the statement instead of replacing that row.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `tasks` SET `id` = ?,`uuid` = ?,`title` = ?,`notes` = ?,`isTask` = ?,`dueAt` = ?,`isDone` = ?,`isPinned` = ?,`deleted` = ?,`dirty` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

  /**
   * Binds the same twelve columns as the insert, plus the id for the WHERE clause.
   */
  protected override fun bind(statement: SQLiteStatement, entity: Task) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.uuid)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.notes)
    val _tmp: Int = if (entity.isTask) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpDueAt: Long? = entity.dueAt
    if (_tmpDueAt == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpDueAt)
    }
    val _tmp_1: Int = if (entity.isDone) 1 else 0
    statement.bindLong(7, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.isPinned) 1 else 0
    statement.bindLong(8, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.deleted) 1 else 0
    statement.bindLong(9, _tmp_3.toLong())
    val _tmp_4: Int = if (entity.dirty) 1 else 0
    statement.bindLong(10, _tmp_4.toLong())
    statement.bindLong(11, entity.createdAt)
    statement.bindLong(12, entity.updatedAt)
    // This is the WHERE id; an id that matches no row changes nothing.
    statement.bindLong(13, entity.id)
  }
}
