package jp.obvonix.jalmetec.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The brand blue; the dark scheme uses a lighter tint of it so text on the dark background stays
 * readable.
 */
private val BrandBlue = Color(0xFF1565C0)

/**
 * The light container tint is reused as the dark scheme's onPrimaryContainer, so the two schemes
 * swap these roles.
 */
private val LightColors = lightColorScheme(
    primary = BrandBlue,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD6E3FF),
    onPrimaryContainer = Color(0xFF001B3E),
)

/**
 * onPrimary is dark here because this scheme's primary is a light tint.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFA9C7FF),
    onPrimary = Color(0xFF003063),
    primaryContainer = Color(0xFF00468C),
    onPrimaryContainer = Color(0xFFD6E3FF),
)

/**
 * Container and content colors of the prominent actions (the list's FAB, the editor's save
 * button). They are the same in both themes; white on the brand blue keeps a readable contrast.
 */
val brandFabContainer: Color = BrandBlue
val brandFabContent: Color = Color.White

/**
 * アプリ全体のテーマ。[darkTheme] でライト/ダークの配色を切り替える。
 */
@Composable
fun JalmeTecTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Only the primary roles are overridden; every other role keeps the chosen scheme's Material
    // defaults.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content,
    )
}
