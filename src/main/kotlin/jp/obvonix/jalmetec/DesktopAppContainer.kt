/*
 * Builds the desktop object graph by hand. Every dependency is a lazy property, so it is created
 * on its first read and reused after that. The AppContainer members pull in the private database
 * DAO, settings store and AuthApi as they need them.
 */
package jp.obvonix.jalmetec

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings

import java.util.prefs.Preferences

import jp.obvonix.jalmetec.data.AuthRepository
import jp.obvonix.jalmetec.data.DesktopTokenStore
import jp.obvonix.jalmetec.data.OnboardingPrefs
import jp.obvonix.jalmetec.data.SyncManager
import jp.obvonix.jalmetec.data.SyncPrefs
import jp.obvonix.jalmetec.data.TaskDao
import jp.obvonix.jalmetec.data.TaskRepository
import jp.obvonix.jalmetec.data.TokenStore
import jp.obvonix.jalmetec.data.createAppDatabase
import jp.obvonix.jalmetec.data.getDatabaseBuilder
import jp.obvonix.jalmetec.data.remote.AuthApi
import jp.obvonix.jalmetec.data.remote.Network

/**
 * 手動 DI のコンテナ (Desktop 用)。
 *
 * commonMain の [AppContainer] interface を実装し、各依存オブジェクトを
 * 初回アクセス時に遅延生成する。
 */
private class DesktopAppContainer(
    private val debugLogging: Boolean,
) : AppContainer {
    /**
     * The database is opened on the first read of repository or syncManager. Both then share this
     * one DAO.
     */
    private val taskDao: TaskDao by lazy {
        createAppDatabase(getDatabaseBuilder()).taskDao()
    }

    // 設定値は java.util.prefs のユーザーノードに保存する
    private val settings: Settings by lazy {
        PreferencesSettings(Preferences.userRoot().node("jp/obvonix/jalmetec"))
    }

    /**
     * This reads tokenStore, which is declared further down. Lazy delegation means it is read only
     * when needed, so declaration order does not matter and the first use of authApi also creates
     * tokenStore.
     */
    private val authApi: AuthApi by lazy {
        Network.createAuthApi(tokenStore, debugLogging = debugLogging)
    }

    /**
     * Uses the same settings node as onboardingPrefs, so both write into one Preferences store.
     */
    private val syncPrefs: SyncPrefs by lazy {
        SyncPrefs(settings)
    }

    override val tokenStore: TokenStore by lazy {
        DesktopTokenStore()
    }

    override val repository: TaskRepository by lazy {
        TaskRepository(taskDao)
    }

    override val authRepository: AuthRepository by lazy {
        AuthRepository(authApi, tokenStore)
    }

    /**
     * Shares the same authApi and tokenStore instances with authRepository rather than creating
     * its own.
     */
    override val syncManager: SyncManager by lazy {
        SyncManager(authApi, taskDao, syncPrefs, tokenStore)
    }

    override val onboardingPrefs: OnboardingPrefs by lazy {
        OnboardingPrefs(settings)
    }
}

/** Desktop 用の [AppContainer] 実装を生成する。 */
fun createDesktopAppContainer(debugLogging: Boolean): AppContainer =
    DesktopAppContainer(debugLogging)
