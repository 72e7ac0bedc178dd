/*
 * Stores the last sync time in Settings under one key; reading gives 0 until set or after reset.
 */
package jp.obvonix.jalmetec.data

import com.russhwolf.settings.Settings

class SyncPrefs(private val settings: Settings) {

    var lastSync: Long
        get() = settings.getLong(KEY_LAST_SYNC, 0L)
        set(value) = settings.putLong(KEY_LAST_SYNC, value)

    fun reset() = settings.remove(KEY_LAST_SYNC)

    companion object {
        private const val KEY_LAST_SYNC = "last_sync"
    }
}
