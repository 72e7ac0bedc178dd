/*
 * Derives a login key and a key-encryption key from the password and email with PBKDF2, and
 * encrypts with AES-GCM. A random data key from generateDek is wrapped under the kek, and text is
 * then encrypted under that data key. Every ciphertext is "v1:" plus base64 of a 12-byte IV
 * followed by the ciphertext and tag.
 */
package jp.obvonix.jalmetec.data

import java.security.SecureRandom
import java.util.Base64
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * クライアント側暗号化（PBKDF2-SHA-256 + AES-256-GCM）。
 */
object Crypto {
    private const val PBKDF2_ITERATIONS = 150_000
    private const val GCM_IV_BYTES = 12
    private const val GCM_TAG_BITS = 128
    private const val PREFIX = "v1:"

    fun deriveKeys(password: String, email: String): DerivedKeys {
        val normalizedEmail = email.trim().lowercase(Locale.ROOT)
        // The salt depends only on the normalized email, so the same password and email give the
        // same keys on any device.
        val salt = ("jalmetec|$normalizedEmail").toByteArray(Charsets.UTF_8)
        // Asking for 512 bits yields 64 bytes: the first 32 become the hex auth key and the last
        // 32 become the kek.
        val spec = PBEKeySpec(password.toCharArray(), salt, PBKDF2_ITERATIONS, 512)
        val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val full = keyFactory.generateSecret(spec).encoded // 64 bytes
        return DerivedKeys(
            authKeyHex = toHex(full.copyOfRange(0, 32)),
            kek = full.copyOfRange(32, 64),
        )
    }

    fun generateDek(): ByteArray = ByteArray(32).also { SecureRandom().nextBytes(it) }

    fun wrapDek(dek: ByteArray, kek: ByteArray): String = encryptBytes(dek, kek)
    fun unwrapDek(wrapped: String, kek: ByteArray): ByteArray = decryptBytes(wrapped, kek)

    fun encrypt(plaintext: String, dek: ByteArray): String =
        encryptBytes(plaintext.toByteArray(Charsets.UTF_8), dek)

    fun decrypt(data: String, dek: ByteArray): String {
        if (!data.startsWith(PREFIX)) return data // プレフィックスなしは平文としてそのまま返す
        return String(decryptBytes(data, dek), Charsets.UTF_8)
    }

    private fun encryptBytes(plain: ByteArray, key: ByteArray): String {
        // A fresh random IV is made on each call, because GCM must not reuse an IV under the same
        // key.
        val iv = ByteArray(GCM_IV_BYTES).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BITS, iv))
        val ct = cipher.doFinal(plain)
        return PREFIX + Base64.getEncoder().encodeToString(iv + ct)
    }

    private fun decryptBytes(data: String, key: ByteArray): ByteArray {
        // removePrefix leaves input without the prefix unchanged, so both forms decode. doFinal
        // throws if the tag check fails on a wrong key or damaged data.
        val raw = Base64.getDecoder().decode(data.removePrefix(PREFIX))
        val iv = raw.copyOfRange(0, GCM_IV_BYTES)
        val ct = raw.copyOfRange(GCM_IV_BYTES, raw.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BITS, iv))
        return cipher.doFinal(ct)
    }

    private fun toHex(bytes: ByteArray): String =
        bytes.joinToString("") { "%02x".format(it) }
}
