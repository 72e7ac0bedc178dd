package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shown after registering: the verification mail went to [email]; its link must be opened before
 * the first login. The mail can be sent again from here.
 */
@Composable
fun VerifyPendingScreen(email: String, viewModel: AuthViewModel, onOpenLogin: () -> Unit) {
    val uiState = viewModel.uiState

    AuthForm(title = "確認メールを送信しました") {
        Text("$email 宛てに確認メールを送信しました。メール内のリンクを開いて認証を完了してから、ログインしてください。")
        AuthStatus(uiState)
        // Disabled while a request runs, so repeated taps do not start several resends at once.
        OutlinedButton(
            onClick = { viewModel.resend(email) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
        ) {
            Text("確認メールを再送")
        }
        // Nothing here logs in; the user goes to the login screen after opening the link.
        Button(onClick = onOpenLogin, modifier = Modifier.fillMaxWidth()) {
            Text("ログイン画面へ")
        }
    }
}
