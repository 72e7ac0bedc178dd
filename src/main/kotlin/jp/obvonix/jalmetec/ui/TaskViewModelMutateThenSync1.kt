package jp.obvonix.jalmetec.ui

/** 変更処理を実行した後に同期を行い、その結果を反映する。 */
internal suspend fun TaskViewModel.mutateThenSync1(block: suspend () -> Unit) {
    block()
    // Sync only starts after block returns, so the push includes this change; if block throws, no
    // sync runs.
    val result = syncManager.syncNow()
    handleSyncResult(result)
}
