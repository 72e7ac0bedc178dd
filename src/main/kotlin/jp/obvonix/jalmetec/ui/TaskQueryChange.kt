/*
 * Passes each query string unchanged to the view model's setQuery.
 */
package jp.obvonix.jalmetec.ui

internal class TaskQueryChange(
    private val viewModel: TaskViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.setQuery(query)
    }
}
