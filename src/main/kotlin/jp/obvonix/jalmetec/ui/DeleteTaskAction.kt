/*
 * Binds one task to a delete callback, passing that task when invoked.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task

internal class DeleteTaskAction(
    private val onDelete: (Task) -> Unit,
    private val task: Task
) : () -> Unit {
    override fun invoke() {
        onDelete(task)
    }
}
