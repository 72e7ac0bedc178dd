/*
 * Drives the account flows of the auth repository against a running server reached through
 * TestBackend: register, verify by the mailed link, log in, resend, change the password, delete,
 * log out, and a token refused during sync. Each test builds its own container with device() and
 * usually a fresh address from newEmail(), so no two tests share an account; loggedIn prepares a
 * signed-in container. Failures are checked by the code string carried on AuthException, which
 * codeOf extracts, never by message text.
 */
package jp.obvonix.jalmetec

import jp.obvonix.jalmetec.TestBackend.PASSWORD
import jp.obvonix.jalmetec.TestBackend.device
import jp.obvonix.jalmetec.TestBackend.links
import jp.obvonix.jalmetec.TestBackend.loggedIn
import jp.obvonix.jalmetec.TestBackend.newEmail
import jp.obvonix.jalmetec.TestBackend.open
import jp.obvonix.jalmetec.TestBackend.post
import jp.obvonix.jalmetec.data.AuthException
import jp.obvonix.jalmetec.data.SyncResult
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking

class AccountJobsTest {
    /**
     * Runs block, requires it to throw AuthException and returns that exception's code; a normal
     * return or any other exception fails the test inside assertFailsWith.
     */
    private suspend fun codeOf(block: suspend () -> Unit) = assertFailsWith<AuthException> { block() }.code

    @Test
    fun registerVerifyAndLogin() = runBlocking {
        val app = device()
        val email = newEmail()
        app.authRepository.register(email, PASSWORD)
        // The same address in upper case counts as taken, so addresses are compared without regard
        // to case.
        assertEquals("email_taken", codeOf { app.authRepository.register(email.uppercase(), PASSWORD) })
        // Before the link is opened, the right password gives email_not_verified rather than
        // invalid_credentials.
        assertEquals("email_not_verified", codeOf { app.authRepository.login(email, PASSWORD) })
        // links holds the latest link mailed to each address; opening it must answer HTTP 200.
        assertEquals(200, open(links.getValue(email)))
        assertEquals("invalid_credentials", codeOf { app.authRepository.login(email, "wrong password") })
        // A refused login must leave no session behind.
        assertFalse(app.tokenStore.isLoggedIn())
        // Surrounding spaces and upper case are accepted at login, and afterwards the repository
        // reports the address in the form used at registration.
        app.authRepository.login(" ${email.uppercase()} ", PASSWORD)
        assertTrue(app.tokenStore.isLoggedIn())
        assertEquals(email, app.authRepository.email)
    }

    @Test
    fun resendSendsAFreshLink() = runBlocking {
        val app = device()
        val email = newEmail()
        app.authRepository.register(email, PASSWORD)
        val first = links.getValue(email)
        app.authRepository.resend(email)
        // A resend must replace the stored link, and the new link must still verify.
        assertNotEquals(first, links.getValue(email))
        assertEquals(200, open(links.getValue(email)))
        assertEquals("invalid_email", codeOf { app.authRepository.resend("not-an-email") })
    }

    @Test
    fun unreachableServerIsANetworkError() = runBlocking {
        val app = device()
        val server = System.getProperty("jalmetec.server")
        // Port 1 on loopback is expected to refuse the connection, giving the code network; app
        // was built before the change, so the repository must read the property at call time, and
        // finally restores the old value for later tests.
        System.setProperty("jalmetec.server", "http://127.0.0.1:1/")
        try {
            assertEquals("network", codeOf { app.authRepository.login(newEmail(), PASSWORD) })
        } finally {
            System.setProperty("jalmetec.server", server)
        }
    }

    @Test
    fun loginSurvivesARestartAndIsStoredEncrypted() = runBlocking {
        val dir = kotlin.io.path.createTempDirectory("device").toFile()
        val email = loggedIn(device(dir))
        // A second container on the same directory reads the token written by the first, just as a
        // restarted program would.
        val token = device(dir).tokenStore.token!!
        val restarted = device(dir)
        assertTrue(restarted.tokenStore.isLoggedIn())
        assertEquals(email, restarted.tokenStore.email)
        // The restored session must still be accepted by the server.
        assertEquals(SyncResult.SUCCESS, restarted.syncManager.syncNow())
        // ISO-8859-1 maps every byte to one char, so a plain-text token or address in the file
        // would show up as a substring.
        val stored = String(File(dir, ".jalmetec/secure/credentials.bin").readBytes(), Charsets.ISO_8859_1)
        assertFalse(stored.contains(token) || stored.contains(email))
    }

    @Test
    fun changePasswordKeepsTheDataKey() = runBlocking {
        val app = device()
        val email = loggedIn(app)
        // The data key is compared after a fresh login with the new password, so data sealed
        // before the change stays readable.
        val key = app.tokenStore.encKeyBase64
        assertEquals("invalid_credentials", codeOf { app.authRepository.changePassword("wrong password", "new password 2") })
        app.authRepository.changePassword(PASSWORD, "new password 2")
        app.authRepository.logout()
        // Once changed, the old password must no longer work.
        assertEquals("invalid_credentials", codeOf { app.authRepository.login(email, PASSWORD) })
        app.authRepository.login(email, "new password 2")
        assertEquals(key, app.tokenStore.encKeyBase64)
    }

    @Test
    fun deleteAccountRemovesIt() = runBlocking {
        val app = device()
        val email = loggedIn(app)
        assertEquals("invalid_credentials", codeOf { app.authRepository.deleteAccount("wrong password") })
        // A wrong password leaves both the account and the session in place.
        assertTrue(app.tokenStore.isLoggedIn())
        app.authRepository.deleteAccount(PASSWORD)
        assertFalse(app.tokenStore.isLoggedIn())
        // A deleted account answers like a wrong password.
        assertEquals("invalid_credentials", codeOf { app.authRepository.login(email, PASSWORD) })
    }

    @Test
    fun logoutEndsTheSessionHereAndOnTheServer() = runBlocking {
        val app = device()
        loggedIn(app)
        val token = app.tokenStore.token
        app.authRepository.logout()
        assertFalse(app.tokenStore.isLoggedIn())
        // Logout drops the stored data key as well as the token.
        assertEquals(null, app.tokenStore.encKeyBase64)
        // The old token must now get 401 from the sync endpoint, proving the server ended the
        // session too.
        assertEquals(401, post("api/sync.php", token, """{"last_sync":0,"changes":[]}""").statusCode())
    }

    @Test
    fun aRefusedTokenDuringSyncLogsOut() = runBlocking {
        val app = device()
        loggedIn(app)
        // Ends the session on the server behind the client; the next sync must report UNAUTHORIZED
        // and clear the local session.
        post("api/logout.php", app.tokenStore.token)
        assertEquals(SyncResult.UNAUTHORIZED, app.syncManager.syncNow())
        assertFalse(app.tokenStore.isLoggedIn())
    }
}
