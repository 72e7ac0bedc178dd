package jp.obvonix.jalmetec.data

/**
 * Failure of an account call; [code] is the server's error code or a local one such as "network".
 */
class AuthException(val code: String) : Exception(code)
