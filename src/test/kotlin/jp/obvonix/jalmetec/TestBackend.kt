package jp.obvonix.jalmetec

import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.prefs.Preferences
import jalmetec.stubs.StubServer

/** One stand-in server for the whole test run; the program is pointed at it by -Djalmetec.server. */
object TestBackend {
    const val PASSWORD = "correct horse 1"
    val links = ConcurrentHashMap<String, String>()
    /**
     * Later mails to the same address overwrite the stored link.
     */
    private val server = StubServer(mailer = { email, link -> links[email] = link }).start()
    private val counter = AtomicInteger()
    val baseUrl = "http://127.0.0.1:${server.port}/"

    init {
        // Runs on first use of this object, before any container reads the property.
        System.setProperty("jalmetec.server", baseUrl)
    }

    /**
     * Counter plus nanoTime keeps addresses unique against the one shared server.
     */
    fun newEmail() = "user${counter.incrementAndGet()}-${System.nanoTime()}@example.com"

    /** A new user folder (a device), or the same one again after a restart. */
    fun device(dir: File = Files.createTempDirectory("device").toFile()): AppContainer {
        // Containers place their files under user.home, so each device gets its own folder.
        System.setProperty("user.home", dir.path)
        // Reads both now, while user.home still names this folder.
        return createDesktopAppContainer(debugLogging = false).also { it.tokenStore; it.repository }
    }

    /** Both devices share this JVM's preferences, so each sync starts from a full pull. */
    fun forgetLastSync() = Preferences.userRoot().node("jp/obvonix/jalmetec").remove("last_sync")

    suspend fun registered(app: AppContainer, email: String = newEmail()): String {
        app.authRepository.register(email, PASSWORD)
        open(links.getValue(email))
        return email
    }

    suspend fun loggedIn(app: AppContainer, email: String = newEmail()): String =
        registered(app, email).also { app.authRepository.login(it, PASSWORD) }

    fun open(link: String): Int = send(HttpRequest.newBuilder(URI(link)).GET()).statusCode()

    /** Calls the server as a raw client would, with the given token. */
    fun post(path: String, token: String?, body: String = "{}"): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI(baseUrl + path)).POST(HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
        // With a null token the request goes out without an Authorization header.
        token?.let { request.header("Authorization", "Bearer $it") }
        return send(request)
    }

    private fun send(request: HttpRequest.Builder): HttpResponse<String> =
        HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
}
