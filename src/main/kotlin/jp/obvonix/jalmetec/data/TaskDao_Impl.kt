/*
 * Most of TaskDao's SQL runs through three helpers: queryList for lists, querySingle for one row
 * and execute for writes. Each prepares a statement, binds every ? in order and closes the
 * statement in finally. Reads take a read-only connection without a transaction; writes take a
 * writable one inside a transaction. updateContent, updatePinned, updateDone, softDelete and
 * undoDelete all set dirty=1 and updatedAt=now. clearDirtyIfUnchanged and purgeDeletedIfUnchanged
 * act only while updatedAt still equals the caller's value, so an edit made in between is kept.
 */
package jp.obvonix.jalmetec.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * What Room's code generator writes for [TaskDao]; written by hand, as the Maven build runs no KSP.
 * The @Query texts of TaskDao with each :name turned into a ? in the order of the parameters.
 */
public class TaskDao_Impl(
  private val __db: RoomDatabase,
) : TaskDao {

  private val __insertAdapterOfTask: EntityInsertAdapter<Task> = TaskInsertAdapter()

  private val __updateAdapterOfTask: EntityDeleteOrUpdateAdapter<Task> = TaskUpdateAdapter()

  /**
   * Runs the query again and emits a new list whenever tasks changes, and never lists soft-deleted
   * rows. Undone rows come before done ones, pinned before unpinned, then newest updatedAt first.
   */
  public override fun observeAll(): Flow<List<Task>> = createFlow(__db, false, arrayOf("tasks")) { _connection ->
    queryList(_connection, "SELECT * FROM tasks WHERE deleted = 0 ORDER BY isDone ASC, isPinned DESC, updatedAt DESC")
  }

  public override suspend fun getById(id: Long): Task? = querySingle("SELECT * FROM tasks WHERE id = ?") {
    it.bindLong(1, id)
  }

  public override suspend fun getByUuid(uuid: String): Task? = querySingle("SELECT * FROM tasks WHERE uuid = ?") {
    it.bindText(1, uuid)
  }

  public override suspend fun insert(task: Task): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTask.insertAndReturnId(_connection, task)
  }

  public override suspend fun update(task: Task): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfTask.handle(_connection, task)
    Unit
  }

  public override suspend fun updateContent(id: Long, title: String, notes: String, isTask: Boolean, dueAt: Long?, now: Long): Unit =
      execute("UPDATE tasks SET title=?, notes=?, isTask=?, dueAt=?, dirty=1, updatedAt=? WHERE id=?") {
    it.bindText(1, title)
    it.bindText(2, notes)
    it.bindLong(3, if (isTask) 1L else 0L)
    // A null dueAt stores NULL, which clears any earlier due date.
    if (dueAt == null) it.bindNull(4) else it.bindLong(4, dueAt)
    it.bindLong(5, now)
    it.bindLong(6, id)
  }

  public override suspend fun updatePinned(id: Long, pinned: Boolean, now: Long): Unit =
      execute("UPDATE tasks SET isPinned=?, dirty=1, updatedAt=? WHERE id=?") { it.bindFlagNowId(pinned, now, id) }

  public override suspend fun updateDone(id: Long, done: Boolean, now: Long): Unit =
      execute("UPDATE tasks SET isDone=?, dirty=1, updatedAt=? WHERE id=?") { it.bindFlagNowId(done, now, id) }

  /**
   * Only flags the row. It stays in the table, hidden from observeAll, until
   * purgeDeletedIfUnchanged or hardDeleteByUuid removes it.
   */
  public override suspend fun softDelete(id: Long, now: Long): Unit =
      execute("UPDATE tasks SET deleted=1, dirty=1, updatedAt=? WHERE id=?") { it.bindLong(1, now); it.bindLong(2, id) }

  public override suspend fun undoDelete(id: Long, now: Long): Unit =
      execute("UPDATE tasks SET deleted=0, dirty=1, updatedAt=? WHERE id=?") { it.bindLong(1, now); it.bindLong(2, id) }

  public override suspend fun getDirty(): List<Task> = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM tasks WHERE dirty = 1")
  }

  /**
   * If the row was written after the caller read it, updatedAt no longer matches and dirty stays
   * 1. For example, a row read at 100 and edited at 150 is left unchanged by this call with 100.
   */
  public override suspend fun clearDirtyIfUnchanged(uuid: String, updatedAt: Long): Unit =
      execute("UPDATE tasks SET dirty=0 WHERE uuid=? AND updatedAt=?") { it.bindText(1, uuid); it.bindLong(2, updatedAt) }

  /**
   * Skips rows restored by undoDelete, since their deleted flag is then 0 and their updatedAt has
   * moved.
   */
  public override suspend fun purgeDeletedIfUnchanged(uuid: String, updatedAt: Long): Unit =
      execute("DELETE FROM tasks WHERE uuid=? AND deleted=1 AND updatedAt=?") { it.bindText(1, uuid); it.bindLong(2, updatedAt) }

  public override suspend fun hardDeleteByUuid(uuid: String): Unit =
      execute("DELETE FROM tasks WHERE uuid=?") { it.bindText(1, uuid) }

  public override suspend fun clearAll(): Unit = execute("DELETE FROM tasks") {}

  /**
   * Runs on a connection the caller already holds; an empty result gives an empty list.
   */
  private fun queryList(_connection: SQLiteConnection, _sql: String): List<Task> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<Task> = mutableListOf()
      while (_stmt.step()) _result.add(__entityStatementConverter_Task(_stmt))
      return _result
    } finally {
      _stmt.close()
    }
  }

  private suspend fun querySingle(_sql: String, bind: (SQLiteStatement) -> Unit): Task? =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      bind(_stmt)
      if (_stmt.step()) __entityStatementConverter_Task(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  private suspend fun execute(_sql: String, bind: (SQLiteStatement) -> Unit): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      bind(_stmt)
      // A single step runs the statement; a WHERE that matches no row is not an error and returns
      // normally.
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * For statements whose ? are, in order, the flag, updatedAt and id.
   */
  private fun SQLiteStatement.bindFlagNowId(flag: Boolean, now: Long, id: Long) {
    bindLong(1, if (flag) 1L else 0L)
    bindLong(2, now)
    bindLong(3, id)
  }

  private fun __entityStatementConverter_Task(statement: SQLiteStatement): Task {
    // Columns are found by name, so SELECT * works whatever the table's column order; a missing
    // column throws.
    fun column(name: String): Int = getColumnIndexOrThrow(statement, name)
    // Booleans are stored as INTEGER and any non-zero value reads as true; dueAt is null when its
    // column is NULL.
    return Task(
      id = statement.getLong(column("id")),
      uuid = statement.getText(column("uuid")),
      title = statement.getText(column("title")),
      notes = statement.getText(column("notes")),
      isTask = statement.getLong(column("isTask")).toInt() != 0,
      dueAt = column("dueAt").let { if (statement.isNull(it)) null else statement.getLong(it) },
      isDone = statement.getLong(column("isDone")).toInt() != 0,
      isPinned = statement.getLong(column("isPinned")).toInt() != 0,
      deleted = statement.getLong(column("deleted")).toInt() != 0,
      dirty = statement.getLong(column("dirty")).toInt() != 0,
      createdAt = statement.getLong(column("createdAt")),
      updatedAt = statement.getLong(column("updatedAt")),
    )
  }

  public companion object {
    /**
     * No type converters; AppDatabase_Impl reports this list for TaskDao.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
