/*
 * Declares a composable taking darkTheme that each platform must implement.
 */
package jp.obvonix.jalmetec

import androidx.compose.runtime.Composable

@Composable
expect fun StatusBarColorEffect(darkTheme: Boolean)
