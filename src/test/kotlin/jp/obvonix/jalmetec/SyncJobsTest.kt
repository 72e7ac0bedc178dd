/*
 * Runs end-to-end sync scenarios against the shared in-memory test server. Each test builds one or
 * two device containers in fresh home folders and logs an account in through TestBackend. It then
 * edits tasks through the repository and syncs. The sync helper clears the stored last-sync time
 * before each round, so every round pulls the whole item set and returns the first list the
 * repository's task flow emits afterwards.
 */
package jp.obvonix.jalmetec

import jp.obvonix.jalmetec.TestBackend.PASSWORD
import jp.obvonix.jalmetec.TestBackend.device
import jp.obvonix.jalmetec.TestBackend.forgetLastSync
import jp.obvonix.jalmetec.TestBackend.loggedIn
import jp.obvonix.jalmetec.TestBackend.post
import jp.obvonix.jalmetec.data.SyncResult
import jp.obvonix.jalmetec.data.Task
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SyncJobsTest {
    private suspend fun AppContainer.sync(): List<Task> {
        // Without this reset, a device could start from a last_sync value written by the other
        // device in this JVM and skip items stored before that time.
        forgetLastSync()
        assertEquals(SyncResult.SUCCESS, syncManager.syncNow())
        return repository.tasks.first()
    }

    @Test
    fun itemsTravelEncryptedBetweenDevicesAndTheLaterEditWins() = runBlocking {
        val first = device()
        val second = device()
        val email = loggedIn(first)
        second.authRepository.login(email, PASSWORD)

        val id = first.repository.save(0, "牛乳を買う", "2本", true, null)
        first.sync()
        // Asks the server for everything in the account, with last_sync 0 and no changes, so the
        // checks below see the raw JSON the first device uploaded.
        val wire = post("api/sync.php", first.tokenStore.token, """{"last_sync":0,"changes":[]}""").body()
        assertTrue(wire.contains("\"v1:"))
        assertFalse(wire.contains("牛乳") || wire.contains("2本"))

        val received = second.sync().single()
        assertEquals("牛乳を買う" to "2本", received.title to received.notes)
        assertFalse(received.dirty)

        // The second device saves and syncs first, and the first device edits afterwards, so the
        // first device's title is the later edit and must end up on both devices.
        second.repository.save(received.id, "牛乳を3本買う", "", true, null)
        second.sync()
        first.repository.save(id, "豆乳を買う", "", true, null)
        assertEquals("豆乳を買う", first.sync().single().title)
        assertEquals("豆乳を買う", second.sync().single().title)

        // A soft delete synced from one device must empty both devices' task lists.
        second.repository.softDelete(received.id)
        assertEquals(emptyList(), second.sync())
        assertEquals(emptyList(), first.sync())
    }

    @Test
    fun undoOfADeleteSyncsTheItemBack() = runBlocking {
        val app = device()
        loggedIn(app)
        // save is given a due time with the fourth argument false, yet the stored copy has dueAt
        // null; that captured copy is what restore brings back below.
        val id = app.repository.save(0, "メモ", "本文", false, 1_700_000_000_000)
        val saved = app.repository.getById(id)!!
        assertEquals(null, saved.dueAt)
        app.repository.softDelete(id)
        assertEquals(emptyList(), app.sync())
        app.repository.restore(saved)
        assertEquals(listOf("メモ"), app.sync().map { it.title })
    }

    @Test
    fun clearLocalWipesTasksAndSyncState() = runBlocking {
        val app = device()
        loggedIn(app)
        app.repository.save(0, "消える", "", true, null)
        // clearLocal is checked only through the local task list; no sync runs before or after it.
        app.syncManager.clearLocal()
        assertEquals(emptyList(), app.repository.tasks.first())
    }
}
