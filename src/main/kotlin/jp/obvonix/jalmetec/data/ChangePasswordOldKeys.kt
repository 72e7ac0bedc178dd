/*
 * Derives keys from the old password and email via Crypto.deriveKeys.
 */
package jp.obvonix.jalmetec.data

fun changePasswordOldKeys(oldPassword: String, email: String) = Crypto.deriveKeys(oldPassword, email)
