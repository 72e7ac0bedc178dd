/*
 * Desktop share helpers: no share action, the text joined for sharing, and a timer that hides a
 * copied flag.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** JVM デスクトップでは共有アクションを提供しない(共有ボタンは出ない)。 */
@Composable
fun rememberShareText(): ((String) -> Unit)? = null

/** 共有する本文: タイトルと本文を空行で区切る(空の方は省く)。 */
fun buildShareText(title: String, notes: String): String =
    listOf(title.trim(), notes.trim()).filter { it.isNotEmpty() }.joinToString("\n\n")

/** 「コピーしました」を少しの間だけ表示して消す。 */
suspend fun copiedIndicatorEffect(showCopied: MutableState<Boolean>) {
    // Does nothing if the flag is already false; otherwise it is cleared after 1.5 seconds.
    if (showCopied.value) {
        delay(1_500)
        showCopied.value = false
    }
}
