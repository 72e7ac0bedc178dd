/*
 * Confirmation form for deleting the account: a warning, one hidden password field and a red
 * button that passes the password and onDeleted to AuthViewModel.deleteAccount. The view model's
 * uiState shows progress and messages and disables the button while loading. The callbacks come in
 * the order onDeleted, onCancel, the reverse of the order ChangePasswordScreen uses.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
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
import jp.obvonix.jalmetec.generated.resources.delete_account
import org.jetbrains.compose.resources.stringResource

/**
 * Delete the account after the password is entered. [onDeleted] runs once the server removed the
 * account.
 */
@Composable
fun DeleteAccountScreen(viewModel: AuthViewModel, onDeleted: () -> Unit, onCancel: () -> Unit) {
    var password by rememberSaveable { mutableStateOf("") }
    val uiState = viewModel.uiState

    AuthForm(title = stringResource(Res.string.delete_account)) {
        // Warns, in the error color, that the account and all synced data are deleted and cannot
        // be restored.
        Text(
            text = "アカウントと同期済みのすべてのデータが削除されます。削除したデータは復元できません。",
            color = MaterialTheme.colorScheme.error,
        )
        // Only the password is asked for; this screen has no second confirmation step.
        AuthTextField(value = password, onValueChange = { password = it }, label = "パスワード", isPassword = true)
        AuthStatus(uiState)
        // The error color marks this as the destructive action.
        Button(
            onClick = { viewModel.deleteAccount(password, onDeleted) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onError,
            ),
        ) {
            Text(stringResource(Res.string.delete_account))
        }
        // Leaves without calling deleteAccount.
        TextButton(onClick = onCancel) {
            Text(stringResource(Res.string.cancel))
        }
    }
}
