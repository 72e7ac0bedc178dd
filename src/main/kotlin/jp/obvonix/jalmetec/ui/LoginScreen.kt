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
 * Login with email and password. [onLoggedIn] runs after the session is stored; the register and
 * terms screens are reached from the links below the button.
 */
@Composable
fun LoginScreen(
    viewModel: AuthViewModel,
    onLoggedIn: () -> Unit,
    onOpenRegister: () -> Unit,
    onOpenTerms: () -> Unit,
) {
    // Both fields are saveable, so rotation or recreation keeps what was typed.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    val uiState = viewModel.uiState

    // Messages left by another screen (e.g. a failed register) are cleared once on opening.
    LaunchedEffect(Unit) { viewModel.clearMessages() }

    AuthForm(title = "ログイン") {
        AuthTextField(value = email, onValueChange = { email = it }, label = "メールアドレス")
        AuthTextField(value = password, onValueChange = { password = it }, label = "パスワード", isPassword = true)
        // The status appears just above the button. The button is disabled while uiState.isLoading
        // holds, so a second login cannot start while one is pending.
        AuthStatus(uiState)
        Button(
            onClick = { viewModel.login(email, password, onLoggedIn) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
        ) {
            Text("ログイン")
        }
        TextButton(onClick = onOpenRegister) {
            Text("アカウントを作成")
        }
        TextButton(onClick = onOpenTerms) {
            Text("利用規約")
        }
    }
}
