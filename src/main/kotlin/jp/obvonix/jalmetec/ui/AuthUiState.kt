package jp.obvonix.jalmetec.ui

/** What the auth screens show: a running request, an error or a success message. */
data class AuthUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
)

/** The email form that AuthViewModel accepts: something@domain.tld, without spaces. */
internal val EMAIL_REGEX = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
