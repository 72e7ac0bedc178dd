/*
 * Captures one task so that invoking it asks the view model to toggle that task's pin.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task

internal class TogglePinAction(
    private val viewModel: TaskViewModel,
    private val task: Task
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePin(task)
    }
}
