package jp.obvonix.jalmetec.ui

/** 音声入力の画面向け状態。 */
class VoiceInputState(
    /** 非対応環境では false。 */
    val isSupported: Boolean,
    /** 音声認識中かどうか。 */
    val isListening: Boolean,
    /** 未確定の途中結果。 */
    val partialText: String,
    /** 音声入力を開始できなかったかどうか。 */
    val unavailable: Boolean,
    /** マイクボタン押下で開始/停止を切り替える。 */
    val toggle: () -> Unit,
)
