// Stand-in for JNA's com.sun.jna.platform.win32.Crypt32Util (Windows DPAPI, CryptProtectData /
// CryptUnprotectData), which cannot run here. It keeps only the two calls DesktopTokenStore makes
// and really encrypts for the current user: AES-256-GCM under a random key kept in
// ~/.jalmetec-dpapi.key, readable by the owner only where the filesystem allows.
package com.sun.jna.platform.win32

import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermissions
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypt32Util {
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128
    /**
     * Unlike DPAPI, whose key follows the Windows login, this key is a file under user.home as
     * read at first load.
     */
    private val keyFile = File(System.getProperty("user.home"), ".jalmetec-dpapi.key")
    private val random = SecureRandom()

    /** Encrypts data for this user; the result is IV(12 bytes) + ciphertext + GCM tag. */
    @JvmStatic
    fun cryptProtectData(data: ByteArray): ByteArray {
        val iv = ByteArray(IV_SIZE).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, userKey(), GCMParameterSpec(TAG_BITS, iv))
        return iv + cipher.doFinal(data)
    }

    /** Decrypts what cryptProtectData made; throws if the data was altered or made under another key. */
    @JvmStatic
    fun cryptUnprotectData(data: ByteArray): ByteArray {
        require(data.size >= IV_SIZE + TAG_BITS / 8) { "protected data too short" }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, userKey(), GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
        return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
    }

    /** Reads the user's key, creating it with owner-only permissions on first use. */
    @Synchronized
    private fun userKey(): SecretKeySpec {
        if (!keyFile.exists()) {
            val path = keyFile.toPath()
            val posix = "posix" in path.fileSystem.supportedFileAttributeViews()
            if (posix) {
                Files.createFile(path, PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")))
            } else {
                Files.createFile(path)
                keyFile.setReadable(false, false); keyFile.setReadable(true, true)
                keyFile.setWritable(false, false); keyFile.setWritable(true, true)
            }
            Files.write(path, ByteArray(32).also(random::nextBytes))
        }
        val key = keyFile.readBytes()
        check(key.size == 32) { "bad key file: $keyFile" }
        return SecretKeySpec(key, "AES")
    }
}
