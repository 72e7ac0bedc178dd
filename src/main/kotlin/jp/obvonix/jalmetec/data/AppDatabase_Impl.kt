/*
 * Builds the Room database behind AppDatabase from three parts: an open delegate that creates the
 * tasks table with a unique index on uuid, an invalidation tracker over tasks, and a lazily made
 * TaskDao_Impl. Room calls createOpenDelegate when it opens the file. For a new file,
 * createAllTables creates the table and stores IDENTITY_HASH in room_master_table. On every open,
 * onOpen then starts the invalidation tracker, which lets the flows of TaskDao_Impl run their
 * query again after writes.
 */
package jp.obvonix.jalmetec.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * What Room's code generator writes for [AppDatabase]; written by hand, as the Maven build runs no KSP.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * One DAO per database, built on the first taskDao() call and reused after that.
   */
  private val _taskDao: Lazy<TaskDao> = lazy { TaskDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    return object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // These column names must match the names TaskDao_Impl reads by name and sets in its
        // UPDATE statements; a renamed column makes those lookups throw.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `notes` TEXT NOT NULL, `isTask` INTEGER NOT NULL, `dueAt` INTEGER, `isDone` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tasks_uuid` ON `tasks` (`uuid`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `tasks`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Without this, writes would not notify the flows that watch tasks.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  /**
   * Watches only the tasks table, the one name the createFlow in TaskDao_Impl listens to.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "tasks")

  /**
   * TaskDao needs no type converters, as getRequiredConverters returns an empty list.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mapOf(TaskDao::class to TaskDao_Impl.getRequiredConverters())

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
      emptyList()

  public override fun taskDao(): TaskDao = _taskDao.value

  private companion object {
    const val IDENTITY_HASH: String = "5b0d1e6f3c2a4b8e9d7f6a1c0e2b3d4f"
  }
}
