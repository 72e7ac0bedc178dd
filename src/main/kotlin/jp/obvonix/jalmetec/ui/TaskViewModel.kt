/*
 * Exposes task list state and actions to the UI. The repository's task flow is shared once and
 * combined with the query and filter flows to produce the visible list and a done flag. Toggle,
 * pin, save, delete and undo each launch a coroutine that changes the repository, then calls
 * syncNow. An UNAUTHORIZED sync result is emitted on loggedOut. Deletion keeps the removed task
 * for undoDelete and raises a replayed event that consumeUndoEvent clears.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.obvonix.jalmetec.data.SyncManager
import jp.obvonix.jalmetec.data.SyncResult
import jp.obvonix.jalmetec.data.Task
import jp.obvonix.jalmetec.data.TaskRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TaskViewModel(private val repository: TaskRepository, private val syncManager: SyncManager) :
    ViewModel() {
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    private val _filter = MutableStateFlow(ItemFilter.ALL)
    val filter: StateFlow<ItemFilter> = _filter.asStateFlow()

    /**
     * Only refresh sets this flag, so the syncs that follow mutations never show it.
     */
    var syncing by mutableStateOf(false)
        private set

    private val _loggedOut = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val loggedOut: SharedFlow<Unit> = _loggedOut

    // All tasks (including done) — single upstream source; all derived flows share it
    private val allTasks = repository.tasks
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Reruns filterTasks when any of the three flows changes, and keeps the upstream alive for
     * five seconds after the last collector leaves.
     */
    val tasks = combine(allTasks, _query, _filter, ::filterTasks)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val allTasksDone = AllTasksDoneFlow(allTasks)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Syncs once when the app starts.
     */
    fun initialSync() = refresh()

    fun setQuery(value: String) { _query.value = value }
    fun setFilter(value: ItemFilter) { _filter.value = value }

    /** 最新化: 全タスクをクラウドと同期。 */
    fun refresh() {
        viewModelScope.launch {
            syncing = true
            val result = syncManager.syncNow()
            handleSyncResult(result)
            syncing = false
        }
    }

    // Runs the local change, then syncs and reacts to the sync result.
    private fun mutateThenSync(block: suspend () -> Unit) {
        viewModelScope.launch { runMutationThenSync(block) }
    }

    /** 変更処理を実行した後に同期を行い、その結果を反映する。 */
    private suspend fun runMutationThenSync(block: suspend () -> Unit) {
        // The sync starts only after the local change has finished, so it pushes the new state.
        block()
        val result = syncManager.syncNow()
        handleSyncResult(result)
    }

    private suspend fun handleSyncResult(result: SyncResult) {
        if (result == SyncResult.UNAUTHORIZED) _loggedOut.emit(Unit)
    }

    fun toggle(task: Task) = mutateThenSync { repository.toggleDone(task) }

    fun togglePin(task: Task) = mutateThenSync { repository.togglePin(task) }

    fun save(id: Long, title: String, notes: String, isTask: Boolean, dueAt: Long?) =
        mutateThenSync { repository.save(id, title, notes, isTask, dueAt) }

    private var lastDeleted: Task? = null

    /**
     * With replay of one, a collector that subscribes late still receives the pending undo event
     * until consumeUndoEvent resets the cache.
     */
    private val _deleteUndoEvents = MutableSharedFlow<Unit>(replay = 1)
    val deleteUndoEvents: SharedFlow<Unit> = _deleteUndoEvents

    fun consumeUndoEvent() { _deleteUndoEvents.resetReplayCache() }

    fun delete(task: Task) = deleteById(task.id)

    fun deleteById(id: Long) {
        mutateThenSync {
            // The task is read before the soft delete so undo can restore it. If getById returns
            // null, a later undo does nothing.
            lastDeleted = repository.getById(id)
            repository.softDelete(id)
        }
        // Emits right after launching, without waiting for the delete or the sync to finish.
        _deleteUndoEvents.tryEmit(Unit)
    }

    fun undoDelete() {
        val task = lastDeleted ?: return
        // Cleared before restoring, so a second undo call returns early.
        lastDeleted = null
        mutateThenSync { repository.restore(task) }
    }

    suspend fun load(id: Long): Task? = repository.getById(id)

    /** ローカルデータを削除してから onDone を呼ぶ。 */
    fun clearLocal(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            // onDone is called only after clearLocal has returned.
            syncManager.clearLocal()
            onDone()
        }
    }
}
