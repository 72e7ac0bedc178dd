/*
 * Checks rules that need no screen: key derivation and sealing in Crypto, the order of the task
 * list, the search and type filter, the all-done flag, the overdue rule and reading a damaged
 * session file. Repository checks run on a fresh device() container; pure functions are called
 * directly on hand-built Task values.
 */
package jp.obvonix.jalmetec

import jp.obvonix.jalmetec.TestBackend.device
import jp.obvonix.jalmetec.TestBackend.loggedIn
import jp.obvonix.jalmetec.data.Crypto
import jp.obvonix.jalmetec.data.Task
import jp.obvonix.jalmetec.data.isOverdue
import jp.obvonix.jalmetec.ui.ItemFilter
import jp.obvonix.jalmetec.ui.AllTasksDoneFlow
import jp.obvonix.jalmetec.ui.filterTasks
import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

class DataRulesTest {
    @Test
    fun cryptoNeedsTheRightKeyAndTheSameEmailForm() {
        // Spaces and case around the email don't change the derived auth key, but a different
        // password does.
        val keys = Crypto.deriveKeys("password 1", " User@Example.com ")
        assertEquals(keys.authKeyHex, Crypto.deriveKeys("password 1", "user@example.com").authKeyHex)
        assertNotEquals(keys.authKeyHex, Crypto.deriveKeys("password 2", "user@example.com").authKeyHex)
        val dek = Crypto.generateDek()
        val sealed = Crypto.encrypt("秘密", dek)
        // Sealing the same text twice with one key must give different output.
        assertNotEquals(sealed, Crypto.encrypt("秘密", dek))
        // A key wrapped with the KEK and unwrapped again must still open what the original key
        // sealed.
        assertEquals("秘密", Crypto.decrypt(sealed, Crypto.unwrapDek(Crypto.wrapDek(dek, keys.kek), keys.kek)))
        // The wrong key must make decrypt throw rather than return other text.
        assertFailsWith<Exception> { Crypto.decrypt(sealed, Crypto.generateDek()) }
        // Text that isn't in sealed form comes back unchanged.
        assertEquals("plain old text", Crypto.decrypt("plain old text", dek))
    }

    @Test
    fun listIsUndoneThenPinnedThenNewest() = runBlocking {
        val repository = device().repository
        // Trace: "done" is later marked done and must sink to the end, "old" is soft-deleted and
        // must vanish, "pinned" gets pinned and leads, and "new", the newest undone item, comes
        // next.
        val done = repository.save(0, "done", "", true, null)
        val old = repository.save(0, "old", "", true, null)
        val pinned = repository.save(0, "pinned", "", true, null)
        repository.save(0, "new", "", false, null)
        repository.togglePin(repository.getById(pinned)!!)
        repository.toggleDone(repository.getById(done)!!)
        repository.softDelete(old)
        assertEquals(listOf("pinned", "new", "done"), repository.tasks.first().map { it.title })
    }

    @Test
    fun searchAndTypeFilterNarrowTheList() {
        val items = listOf(Task(uuid = "1", title = "Milk", notes = "2 bottles"), Task(uuid = "2", title = "Idea", notes = "milk tea", isTask = false))
        // A blank query of one space keeps every item.
        assertEquals(listOf("1", "2"), filterTasks(items, " ", ItemFilter.ALL).map { it.uuid })
        // Matching ignores case and looks at notes too, so MILK also finds the memo through "milk
        // tea".
        assertEquals(listOf("1", "2"), filterTasks(items, "MILK", ItemFilter.ALL).map { it.uuid })
        // MEMO keeps only items with isTask false; TASK keeps only the others.
        assertEquals(listOf("2"), filterTasks(items, "milk", ItemFilter.MEMO).map { it.uuid })
        assertEquals(listOf("1"), filterTasks(items, "bottles", ItemFilter.TASK).map { it.uuid })
        assertEquals(emptyList(), filterTasks(items, "bread", ItemFilter.ALL))
    }

    @Test
    fun allDoneCountsTasksOnly() = runBlocking {
        val memo = Task(uuid = "m", title = "memo", isTask = false)
        // Trace: empty gives false, only a memo gives false, a memo plus one done task gives true,
        // one undone task gives false; memos are ignored and at least one task is needed.
        val lists = flowOf(emptyList(), listOf(memo), listOf(memo, Task(uuid = "t", title = "t", isDone = true)), listOf(Task(uuid = "u", title = "u")))
        assertEquals(listOf(false, false, true, false), AllTasksDoneFlow(lists).toList())
    }

    @Test
    fun overdueStartsTheDayAfterTheDueDate() {
        // Due dates are UTC midnights in epoch milliseconds; today's is not overdue, one day
        // earlier (86,400,000 ms) is.
        val todayUtcMidnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        assertFalse(isOverdue(todayUtcMidnight))
        assertTrue(isOverdue(todayUtcMidnight - 86_400_000))
    }

    @Test
    fun aDamagedSessionFileMeansLoggedOut() = runBlocking {
        val dir = createTempDirectory("device").toFile()
        loggedIn(device(dir))
        // Overwrites the credentials file with 64 arbitrary bytes; a new container must read this
        // as logged out instead of throwing.
        File(dir, ".jalmetec/secure/credentials.bin").writeBytes(ByteArray(64) { 7 })
        assertFalse(device(dir).tokenStore.isLoggedIn())
    }
}
