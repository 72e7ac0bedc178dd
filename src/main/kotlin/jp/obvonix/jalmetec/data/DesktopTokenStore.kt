/*
 * Keeps credentials in memory and mirrors each property change to a file encrypted with Windows
 * DPAPI through JNA. The cache is loaded once at construction. Each setter copies the cache and
 * rewrites the whole file, and clear deletes the file.
 */
package jp.obvonix.jalmetec.data

import com.sun.jna.platform.win32.Crypt32Util
import java.io.File
import kotlinx.serialization.json.Json

class DesktopTokenStore : TokenStore {
    private val file = File(jalmeTecAppDataDir(), "secure${File.separator}credentials.bin")
    private var cache: Credentials = load()

    override var token: String?
        get() = cache.token
        set(value) {
            cache = cache.copy(token = value)
            persist()
        }

    override var email: String?
        get() = cache.email
        set(value) {
            cache = cache.copy(email = value)
            persist()
        }

    override var encKeyBase64: String?
        get() = cache.encKeyBase64
        set(value) {
            cache = cache.copy(encKeyBase64 = value)
            persist()
        }

    override fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    override fun clear() {
        cache = Credentials()
        // clear does not call persist, so no file exists again until the next setter runs.
        if (file.exists()) file.delete()
    }

    private fun load(): Credentials {
        if (!file.exists()) return Credentials()
        return try {
            val plain = Crypt32Util.cryptUnprotectData(file.readBytes())
            Json.decodeFromString(Credentials.serializer(), String(plain, Charsets.UTF_8))
        } catch (_: Exception) {
            Credentials()
        }
    }

    private fun persist() {
        file.parentFile?.mkdirs()
        val json = Json.encodeToString(Credentials.serializer(), cache)
        file.writeBytes(Crypt32Util.cryptProtectData(json.toByteArray(Charsets.UTF_8)))
    }
}
