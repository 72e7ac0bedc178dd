/*
 * Result of Crypto.deriveKeys: a hex authentication key and a raw key-encryption key.
 */
package jp.obvonix.jalmetec.data

class DerivedKeys(
    val authKeyHex: String, // 64 文字
    val kek: ByteArray,     // 32 bytes
)
