/*
 * Form for changing the password. Two hidden fields hold the current and the new password, and the
 * button sends both, with onDone, to AuthViewModel.changePassword. The uiState of that view model
 * drives the progress, error and success lines.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import jp.obvonix.jalmetec.generated.resources.Res
import jp.obvonix.jalmetec.generated.resources.cancel
import jp.obvonix.jalmetec.generated.resources.change_password
import org.jetbrains.compose.resources.stringResource

/**
 * Change the password: the current one and the new one. [onDone] runs after the server accepted
 * the change.
 */
@Composable
fun ChangePasswordScreen(viewModel: AuthViewModel, onCancel: () -> Unit, onDone: () -> Unit) {
    // rememberSaveable keeps the typed text when the screen's state is saved and restored.
    var oldPassword by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }
    val uiState = viewModel.uiState

    AuthForm(title = stringResource(Res.string.change_password)) {
        // The labels read "current password" and "new password (8 characters or more)".
        AuthTextField(value = oldPassword, onValueChange = { oldPassword = it }, label = "現在のパスワード", isPassword = true)
        AuthTextField(value = newPassword, onValueChange = { newPassword = it }, label = "新しいパスワード(8文字以上)", isPassword = true)
        AuthStatus(uiState)
        // Disabled while uiState.isLoading, so this button sends no second request until the first
        // one ends.
        Button(
            onClick = { viewModel.changePassword(oldPassword, newPassword, onDone) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
        ) {
            Text(stringResource(Res.string.change_password))
        }
        // Cancel only calls onCancel; the typed passwords are not sent.
        TextButton(onClick = onCancel) {
            Text(stringResource(Res.string.cancel))
        }
    }
}
