package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import jp.obvonix.jalmetec.data.Task

/**
 * LazyColumn 内の 1 項目。LazyListScope.items の item lambda 内から呼ぶ用の
 * キャプチャ用クラス。各 Action は [remember] で再組成をまたいで保持される。
 */
internal class TaskListItemContent(
    private val items: List<Task>,
    private val viewModel: TaskViewModel,
    private val onTaskClick: (Long) -> Unit,
    private val onDelete: (Task) -> Unit,
) {
    /**
     * Actions are remembered per item so the row gets stable callback instances across
     * recompositions.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within items; out of range throws.
        val task = items[index]
        // Each action object is remembered and recreated only when its keys change.
        val onToggleTask = remember(viewModel, task) {
            ToggleTaskAction(viewModel, task)
        }
        val onTogglePin = remember(viewModel, task) {
            TogglePinAction(viewModel, task)
        }
        val onTaskRowClick = remember(onTaskClick, task) {
            OpenTaskAction(onTaskClick, task)
        }
        // Keyed on task only, so a new onDelete lambda is not picked up until the task changes.
        val onDeleteTask = remember(task) { DeleteTaskAction(onDelete, task) }

        // 行の表示とスワイプ削除は [SwipeableTaskRow] に委譲する
        SwipeableTaskRow(
            task = task,
            onToggle = onToggleTask,
            onTogglePin = onTogglePin,
            onClick = onTaskRowClick,
            onSwipeDelete = onDeleteTask,
        )
    }
}
