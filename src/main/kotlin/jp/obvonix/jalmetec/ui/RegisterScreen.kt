/*
 * Registration form. The email and password fields go to AuthViewModel.register along with
 * onRegistered. The view model's uiState shows progress and messages and disables the button
 * during a request. The text buttons open the terms or go back to login through the callbacks.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * New account with email and password. [onRegistered] gets the normalized email, for which the
 * verification mail was sent.
 */
@Composable
fun RegisterScreen(
    viewModel: AuthViewModel,
    onRegistered: (String) -> Unit,
    onBack: () -> Unit,
    onOpenTerms: () -> Unit,
) {
    // Kept by rememberSaveable, so typed values outlive recomposition and state restoration.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    val uiState = viewModel.uiState

    // A login error must not show up here.
    LaunchedEffect(Unit) { viewModel.clearMessages() }

    AuthForm(title = "アカウント登録") {
        AuthTextField(value = email, onValueChange = { email = it }, label = "メールアドレス")
        // The 8-character minimum appears only in the label here; this screen does not check it.
        AuthTextField(value = password, onValueChange = { password = it }, label = "パスワード(8文字以上)", isPassword = true)
        AuthStatus(uiState)
        Button(
            onClick = { viewModel.register(email, password, onRegistered) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
        ) {
            Text("登録")
        }
        TextButton(onClick = onOpenTerms) {
            Text("利用規約")
        }
        // Goes back without touching the view model.
        TextButton(onClick = onBack) {
            Text("ログイン画面に戻る")
        }
    }
}
