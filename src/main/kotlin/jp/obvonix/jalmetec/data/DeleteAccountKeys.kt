/*
 * Derives keys from the password and email through Crypto.deriveKeys, unchanged.
 */
package jp.obvonix.jalmetec.data

fun deleteAccountKeys(password: String, email: String) = Crypto.deriveKeys(password, email)
