package jp.obvonix.jalmetec.data

import kotlinx.coroutines.flow.Flow
import kotlin.uuid.Uuid

/**
 * タスクリポジトリ。Roomからの読み書きを抽象化します。
 */
class TaskRepository(private val dao: TaskDao) {

    /** タスク一覧を監視する */
    val tasks: Flow<List<Task>> = dao.observeAll()

    /**
     * IDでタスクを取得する。
     *
     * @param id タスクID
     * @return タスク、存在しない場合はnull
     */
    suspend fun getById(id: Long): Task? = dao.getById(id)

    /**
     * タスクを保存する（新規追加または更新）。
     *
     * 新規時はUUIDを自動採番する。
     *
     * @param id タスクID（0なら新規追加）
     * @param title タイトル
     * @param notes 本文
     * @param isTask タスクフラグ
     * @param dueAt 期限日（UTCミリ秒）。タスクでない場合は無視される
     * @return タスクID（新規時は挿入されたID）
     */
    suspend fun save(id: Long, title: String, notes: String, isTask: Boolean, dueAt: Long?): Long {
        val now = epochMillis()
        // A due date is kept only for tasks, so turning a task into a memo drops any due date
        // passed in.
        val due = if (isTask) dueAt else null
        // An id of 0 means the task has not been inserted yet; any other id is updated in place
        // and returned unchanged.
        return if (id == 0L) {
            val task = Task(
                uuid = Uuid.random().toString(),
                title = title,
                notes = notes,
                isTask = isTask,
                dueAt = due,
                dirty = true,
                createdAt = now,
                updatedAt = now,
            )
            dao.insert(task)
        } else {
            dao.updateContent(id, title, notes, isTask, due, now)
            id
        }
    }

    /** 完了状態をトグルする */
    suspend fun toggleDone(task: Task) {
        // The new state is the inverse of the passed snapshot, so a stale Task object can flip the
        // stored value the wrong way.
        dao.updateDone(task.id, !task.isDone, epochMillis())
    }

    /** ピン止め状態をトグルする */
    suspend fun togglePin(task: Task) {
        dao.updatePinned(task.id, !task.isPinned, epochMillis())
    }

    /** 論理削除する */
    suspend fun softDelete(id: Long) {
        dao.softDelete(id, epochMillis())
    }

    /** 論理削除を解除する */
    suspend fun undoDelete(id: Long) {
        dao.undoDelete(id, epochMillis())
    }

    /**
     * タスクをUUIDで検索し、存在すれば論理削除解除、なければ新規として挿入する。
     */
    suspend fun restore(task: Task) {
        val existing = dao.getByUuid(task.uuid)
        // A row with this UUID still exists, so it is un-deleted instead of inserted a second
        // time.
        if (existing != null) {
            dao.undoDelete(existing.id, epochMillis())
        } else {
            // Resetting id to 0 lets the database assign a fresh id, and dirty marks the
            // restored row as changed.
            dao.insert(task.copy(id = 0, deleted = false, dirty = true, updatedAt = epochMillis()))
        }
    }

    /** 全タスクを物理削除する */
    suspend fun clearAll() {
        dao.clearAll()
    }
}
