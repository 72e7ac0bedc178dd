package jp.obvonix.jalmetec.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO

/** The app's Room database: one table of tasks and memos. */
@Database(entities = [Task::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao
}

/** The user's data folder (%APPDATA%\JalmeTec on Windows, ~/.jalmetec elsewhere), made on first use. */
fun jalmeTecAppDataDir(): File =
    (System.getenv("APPDATA")?.let { File(it, "JalmeTec") } ?: File(System.getProperty("user.home"), ".jalmetec"))
        .apply { mkdirs() }

/**
 * The database file lives in the app data folder, and calling this also creates that folder.
 */
fun getDatabaseBuilder(): RoomDatabase.Builder<AppDatabase> =
    Room.databaseBuilder(File(jalmeTecAppDataDir(), "jalmetec.db").absolutePath) { AppDatabase_Impl() }

/**
 * The bundled SQLite driver is used instead of a system one. Queries run on Dispatchers.IO.
 */
fun createAppDatabase(builder: RoomDatabase.Builder<AppDatabase>): AppDatabase =
    builder.setDriver(BundledSQLiteDriver()).setQueryCoroutineContext(Dispatchers.IO).build()
