/*
 * Captures one task and, when invoked, passes only its id to the click callback.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task

internal class OpenTaskAction(
    private val onTaskClick: (Long) -> Unit,
    private val task: Task
) : () -> Unit {
    override fun invoke() {
        onTaskClick(task.id)
    }
}
