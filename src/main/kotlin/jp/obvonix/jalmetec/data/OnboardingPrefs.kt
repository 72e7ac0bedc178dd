/*
 * Stores one boolean flag in Settings. It reads false until setCompleted is called, and nothing
 * here resets it.
 */
package jp.obvonix.jalmetec.data

import com.russhwolf.settings.Settings

class OnboardingPrefs(private val settings: Settings) {
    fun isCompleted(): Boolean = settings.getBoolean(KEY_ONBOARDED, false)
    fun setCompleted() = settings.putBoolean(KEY_ONBOARDED, true)

    companion object {
        private const val KEY_ONBOARDED = "onboarding_completed"
    }
}
