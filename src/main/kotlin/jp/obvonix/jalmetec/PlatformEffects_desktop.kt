package jp.obvonix.jalmetec

import androidx.compose.runtime.Composable

/**
 * デスクトップでは何もしない。
 */
@Composable
actual fun StatusBarColorEffect(darkTheme: Boolean) {
    // no-op
}
