/*
 * Ignores each emitted value's content: it consumes the undo event, then suspends on a long
 * snackbar and calls undoDelete only if its action is tapped.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import kotlinx.coroutines.flow.FlowCollector

internal class UndoDeleteCollector<T>(
    private val viewModel: TaskViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val deletedMsg: String,
    private val undoLabel: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Runs before showSnackbar suspends, so it happens whether or not undo is tapped.
        viewModel.consumeUndoEvent()
        val result = snackbarHostState.showSnackbar(
            message = deletedMsg,
            actionLabel = undoLabel,
            duration = SnackbarDuration.Long
        )
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.undoDelete()
        }
    }
}
