/*
 * Syncs local tasks with the server. syncNow encrypts the dirty rows and sends them with the last
 * sync time, applies the returned items, then clears dirty flags and stores the server time.
 * syncNow and clearLocal share one mutex, so a wipe never interleaves with a sync. Conflicts are
 * settled by updatedAt in applyServerItem.
 */
package jp.obvonix.jalmetec.data

import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import jp.obvonix.jalmetec.data.remote.AuthApi
import jp.obvonix.jalmetec.data.remote.SyncItemDto
import jp.obvonix.jalmetec.data.remote.SyncRequest
import kotlin.io.encoding.Base64
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Only title and notes are encrypted with the data key. Flags, due date and timestamps are sent as
 * plain fields.
 */
internal fun Task.toSyncDto(encKey: ByteArray): SyncItemDto = SyncItemDto(
    clientUuid = uuid,
    title = Crypto.encrypt(title, encKey),
    notes = Crypto.encrypt(notes, encKey),
    isTask = isTask,
    isDone = isDone,
    isPinned = isPinned,
    dueAt = dueAt,
    deleted = deleted,
    updatedAt = updatedAt,
)

/**
 * オフライン優先の双方向同期。最終書き込み勝ち(LWW: updated_at)で解決する。
 *  - push: dirty な全ローカル行(論理削除行を含む)を暗号化して送信
 *  - pull: サーバーから受け取った行を復号し、dirty かつ
 *          ローカルが同等以上に新しい行は守って上書きしない(未送信の編集を温存)
 */
class SyncManager(
    private val api: AuthApi,
    private val dao: TaskDao,
    private val syncPrefs: SyncPrefs,
    private val tokenStore: TokenStore,
) {
    /** 同期とローカル消去を直列化する排他制御。 */
    private val mutex = Mutex()

    suspend fun syncNow(): SyncResult {
        if (!tokenStore.isLoggedIn()) return SyncResult.FAILED
        val encKeyBase64 = tokenStore.encKeyBase64 ?: return SyncResult.FAILED
        // The key is decoded before the lock and outside the try, so a malformed value throws here
        // instead of becoming FAILED.
        val encKey = Base64.decode(encKeyBase64)
        return mutex.withLock {
            try {
                // The dirty snapshot is taken inside the lock, so it is fixed for the rest of this
                // sync.
                val dirty = dao.getDirty()
                val request = SyncRequest(
                    lastSync = syncPrefs.lastSync,
                    changes = dirty.map { it.toSyncDto(encKey) },
                )
                val response = api.sync(request)
                // Server items are applied before dirty flags are cleared, so applyServerItem
                // still sees unsent local rows as dirty and protects them.
                for (item in response.items) applyServerItem(item, encKey)
                // 送信後に変更されていない行だけ dirty を解消(論理削除行は物理削除)
                for (sent in dirty) {
                    // A row sent with updatedAt 100 but edited to 105 during the request does not
                    // match, so it stays dirty and is sent next time.
                    if (sent.deleted) dao.purgeDeletedIfUnchanged(sent.uuid, sent.updatedAt)
                    else dao.clearDirtyIfUnchanged(sent.uuid, sent.updatedAt)
                }
                // lastSync advances only after every step has succeeded. Any exception leaves it
                // unchanged, so the next request covers the same range again.
                syncPrefs.lastSync = response.serverTime
                SyncResult.SUCCESS
            } catch (e: CancellationException) {
                // キャンセルは FAILED 扱いにせず再送出
                throw e
            } catch (e: ResponseException) {
                if (e.response.status == HttpStatusCode.Unauthorized) {
                    // トークンのみ破棄し、dirty 行は消さず保持する。
                    tokenStore.clear()
                    SyncResult.UNAUTHORIZED
                } else SyncResult.FAILED
            } catch (e: Exception) {
                SyncResult.FAILED // ネットワーク断など。dirty はここでは消さない
            }
        }
    }

    private suspend fun applyServerItem(dto: SyncItemDto, encKey: ByteArray) {
        val local = dao.getByUuid(dto.clientUuid)
        // Example: a local dirty row at 200 is kept against a server row at 150 or 200, but is
        // overwritten by one at 201.
        if (local != null && local.dirty && local.updatedAt >= dto.updatedAt) {
            // 未送信のローカル編集が新しい(または同時刻) → 受信で上書きしない。
            return
        }
        if (dto.deleted) {
            // A deleted server item removes the local row outright. If the row is unknown locally,
            // the item is ignored.
            local?.let { dao.hardDeleteByUuid(dto.clientUuid) }
            return
        }
        // 1タスクの復号失敗(鍵不整合・破損)が同期全体を止めないようフェイルセーフ。
        val title = try {
            // decrypt returns text without the prefix unchanged, so plaintext from the server
            // passes through.
            Crypto.decrypt(dto.title, encKey)
        } catch (e: Throwable) {
            "(復号できません)"
        }
        val notes = try {
            Crypto.decrypt(dto.notes, encKey)
        } catch (e: Throwable) {
            ""
        }
        // A new row takes the server updatedAt as both its createdAt and its updatedAt.
        if (local == null) {
            dao.insert(
                Task(
                    uuid = dto.clientUuid,
                    title = title,
                    notes = notes,
                    isTask = dto.isTask,
                    dueAt = dto.dueAt,
                    isDone = dto.isDone,
                    isPinned = dto.isPinned,
                    deleted = false,
                    dirty = false, // 受信反映分は dirty にしない
                    createdAt = dto.updatedAt,
                    updatedAt = dto.updatedAt,
                )
            )
        } else {
            // ローカルは dirty でないか古い → サーバー値で上書き(その場合 dirty はクリア)
            dao.update(
                local.copy(
                    title = title,
                    notes = notes,
                    isTask = dto.isTask,
                    dueAt = dto.dueAt,
                    isDone = dto.isDone,
                    isPinned = dto.isPinned,
                    deleted = false,
                    dirty = false,
                    updatedAt = dto.updatedAt,
                )
            )
        }
    }

    /** ローカル端末のタスクと同期状態を丸ごと消す。 */
    suspend fun clearLocal() {
        mutex.withLock {
            // Tasks and sync state are wiped under the same lock, so a sync already in progress
            // finishes before the wipe starts.
            dao.clearAll()
            syncPrefs.reset()
        }
    }
}
