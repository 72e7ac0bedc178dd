package jp.obvonix.jalmetec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** JVM デスクトップでは音声認識を提供しない。 */
@Composable
fun rememberVoiceInput(onSegment: (String) -> Unit): VoiceInputState =
    VoiceInputState(
        isSupported = false,
        isListening = false,
        partialText = "",
        unavailable = false,
        toggle = remember { {} },
    )
