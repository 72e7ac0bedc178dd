package jp.obvonix.jalmetec.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class TaskInsertAdapter() : EntityInsertAdapter<Task>() {
  /**
   * nullif turns an id of 0 into NULL so SQLite assigns a new id; OR REPLACE drops any row that
   * clashes on id or uuid.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tasks` (`id`,`uuid`,`title`,`notes`,`isTask`,`dueAt`,`isDone`,`isPinned`,`deleted`,`dirty`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Placeholders are 1-based and must follow the column order in createQuery exactly.
   */
  protected override fun bind(statement: SQLiteStatement, entity: Task) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.uuid)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.notes)
    // Booleans are stored as 0 or 1 integers.
    val _tmp: Int = if (entity.isTask) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpDueAt: Long? = entity.dueAt
    // A null due date is stored as SQL NULL rather than 0.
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
  }
}
