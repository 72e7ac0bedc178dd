/*
 * Runs the auth screens: each action checks its input locally, sets a loading state, and calls the
 * repository in a coroutine on viewModelScope. On success it resets the state and then calls the
 * caller's callback; on an exception it stores a Japanese message instead. Every outcome goes
 * through the one Compose-observed uiState, which each step replaces whole rather than merging, so
 * a request clears any earlier message. messageFor turns AuthException codes into text, and
 * changePassword and deleteAccount swap in their own wording for invalid_credentials.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.obvonix.jalmetec.data.AuthException
import jp.obvonix.jalmetec.data.AuthRepository
import kotlinx.coroutines.launch

/**
 * Validation + error mapping + session transitions for the auth screens.
 */
class AuthViewModel(private val repository: AuthRepository) : ViewModel() {

    /**
     * Only this class writes it. Local validation failures copy the current state so that only the
     * message changes.
     */
    var uiState by mutableStateOf(AuthUiState())
        private set

    /**
     * Read from the repository on every access rather than kept in uiState.
     */
    val isLoggedIn: Boolean get() = repository.isLoggedIn

    fun clearMessages() {
        uiState = uiState.copy(errorMessage = null, successMessage = null)
    }

    fun login(email: String, password: String, onSuccess: () -> Unit) {
        if (!validate(email, password)) return
        // Building a fresh state instead of copying drops any error or success message while the
        // request runs.
        uiState = AuthUiState(isLoading = true)
        viewModelScope.launch {
            try {
                repository.login(email, password)
                // The state is reset before onSuccess runs, and both happen inside the coroutine,
                // after the repository call returns.
                uiState = AuthUiState()
                onSuccess()
            } catch (e: Exception) {
                uiState = AuthUiState(errorMessage = messageFor(e))
            }
        }
    }

    fun register(email: String, password: String, onSuccess: (normalizedEmail: String) -> Unit) {
        if (!validate(email, password)) return
        uiState = AuthUiState(isLoading = true)
        viewModelScope.launch {
            try {
                repository.register(email, password)
                uiState = AuthUiState()
                onSuccess(email.trim().lowercase())
            } catch (e: Exception) {
                uiState = AuthUiState(errorMessage = messageFor(e))
            }
        }
    }

    /**
     * There is no validation and no loading state. The state is reset and onDone runs whether or
     * not the repository call throws.
     */
    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                repository.logout()
            } catch (e: Exception) {
                // ログアウトはベストエフォート。失敗しても状態を戻して onDone を呼ぶ。
            }
            uiState = AuthUiState()
            onDone()
        }
    }

    fun changePassword(oldPassword: String, newPassword: String, onSuccess: () -> Unit) {
        // Only the new password's length is checked locally; the old password goes to the
        // repository unchecked.
        if (newPassword.length < 8) {
            uiState = uiState.copy(errorMessage = "新しいパスワードは8文字以上にしてください")
            return
        }
        uiState = AuthUiState(isLoading = true)
        viewModelScope.launch {
            try {
                repository.changePassword(oldPassword, newPassword)
                uiState = AuthUiState()
                onSuccess()
            } catch (e: Exception) {
                // Here invalid_credentials means the current password was rejected, so it gets its
                // own message instead of the login wording.
                uiState = AuthUiState(
                    errorMessage = if ((e as? AuthException)?.code == "invalid_credentials")
                        "現在のパスワードが違います" else messageFor(e)
                )
            }
        }
    }

    /**
     * Only an empty password is stopped locally; any non-empty one is sent to the repository.
     */
    fun deleteAccount(password: String, onSuccess: () -> Unit) {
        if (password.isEmpty()) {
            uiState = uiState.copy(errorMessage = "パスワードを入力してください")
            return
        }
        uiState = AuthUiState(isLoading = true)
        viewModelScope.launch {
            try {
                repository.deleteAccount(password)
                uiState = AuthUiState()
                onSuccess()
            } catch (e: Exception) {
                uiState = AuthUiState(
                    errorMessage = if ((e as? AuthException)?.code == "invalid_credentials")
                        "パスワードが違います" else messageFor(e)
                )
            }
        }
    }

    /**
     * Skips validate, so the email reaches the repository exactly as given, untrimmed.
     */
    fun resend(email: String) {
        uiState = AuthUiState(isLoading = true)
        viewModelScope.launch {
            try {
                repository.resend(email)
                uiState = AuthUiState(successMessage = "認証メールを再送しました")
            } catch (e: Exception) {
                uiState = AuthUiState(errorMessage = messageFor(e))
            }
        }
    }

    /**
     * The first failing check wins, so a bad email hides a too-short password. The email is
     * matched after trimming, but callers still send the untrimmed value.
     */
    private fun validate(email: String, password: String): Boolean {
        if (!EMAIL_REGEX.matches(email.trim())) {
            uiState = uiState.copy(errorMessage = "メールアドレスの形式が正しくありません")
            return false
        }
        if (password.length < 8) {
            uiState = uiState.copy(errorMessage = "パスワードは8文字以上にしてください")
            return false
        }
        return true
    }

    /**
     * An exception that is not an AuthException counts as code "unknown" and falls to the else
     * branch, which shows that code in parentheses.
     */
    private fun messageFor(e: Exception): String = when ((e as? AuthException)?.code ?: "unknown") {
        "invalid_credentials" -> "メールアドレスまたはパスワードが違います"
        "email_not_verified" -> "メール認証が完了していません。メール内のリンクを開いてください"
        "email_taken" -> "このメールアドレスは既に登録済みです"
        "weak_password" -> "パスワードは8文字以上にしてください"
        "invalid_email" -> "メールアドレスの形式が正しくありません"
        "too_many_requests" -> "試行回数が多すぎます。しばらく待ってからお試しください"
        "no_encryption_key" -> "このアカウントは現在の暗号化方式に対応していません。お手数ですが新しいメールアドレスで登録し直してください"
        "server_misconfigured" -> "サーバー設定が未完了です"
        "network" -> "サーバーに接続できません。通信環境とURL設定をご確認ください"
        else -> "エラーが発生しました(${(e as? AuthException)?.code ?: "unknown"})"
    }
}
