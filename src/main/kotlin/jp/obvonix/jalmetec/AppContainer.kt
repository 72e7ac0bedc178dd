/*
 * Declares the set of shared objects a platform supplies to the UI, covering tasks,
 * authentication, sync, token storage and onboarding settings, so UI code depends only on this
 * interface.
 */
package jp.obvonix.jalmetec

import jp.obvonix.jalmetec.data.AuthRepository
import jp.obvonix.jalmetec.data.OnboardingPrefs
import jp.obvonix.jalmetec.data.SyncManager
import jp.obvonix.jalmetec.data.TaskRepository
import jp.obvonix.jalmetec.data.TokenStore

/**
 * プラットフォーム別の依存オブジェクトコンテナの共通インターフェース。
 *
 * UI（App()）から必要なインスタンス群を公開する。
 */
interface AppContainer {
    val repository: TaskRepository
    val authRepository: AuthRepository
    val syncManager: SyncManager
    val tokenStore: TokenStore
    val onboardingPrefs: OnboardingPrefs
}
