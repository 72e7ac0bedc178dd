/*
 * Forwards each chosen filter unchanged to the view model's setFilter.
 */
package jp.obvonix.jalmetec.ui

internal class TaskFilterChange(
    private val viewModel: TaskViewModel
) : (ItemFilter) -> Unit {
    override fun invoke(filter: ItemFilter) {
        viewModel.setFilter(filter)
    }
}
