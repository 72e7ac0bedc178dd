/*
 * Captures one task so that each invocation calls the view model's toggle with it.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task

internal class ToggleTaskAction(
    private val viewModel: TaskViewModel,
    private val task: Task
) : () -> Unit {
    override fun invoke() {
        viewModel.toggle(task)
    }
}
