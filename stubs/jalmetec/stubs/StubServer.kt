// Stand-in for the app's JSON server (api/*.php: register, verify, resend_verification, login, me,
// logout, change_password, delete_account, sync), written from the client in
// src/main/kotlin/.../data/remote/AuthApi.kt. It listens on 127.0.0.1 only and keeps everything in
// memory; the verification mail is a link handed to `mailer` (printed by default).
package jalmetec.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Serializable
private class RegisterBody(val email: String, val password: String, @SerialName("wrapped_key") val wrappedKey: String)

@Serializable
private class EmailBody(val email: String)

@Serializable
private class LoginBody(val email: String, val password: String)

@Serializable
private class ChangePasswordBody(
    @SerialName("old_password") val oldPassword: String,
    @SerialName("new_password") val newPassword: String,
    @SerialName("new_wrapped_key") val newWrappedKey: String,
)

@Serializable
private class PasswordBody(val password: String)

@Serializable
private data class Item(
    @SerialName("client_uuid") val clientUuid: String,
    val title: String,
    val notes: String,
    @SerialName("is_task") val isTask: Boolean,
    @SerialName("is_done") val isDone: Boolean,
    @SerialName("is_pinned") val isPinned: Boolean,
    @SerialName("due_at") val dueAt: Long? = null,
    val deleted: Boolean = false,
    @SerialName("updated_at") val updatedAt: Long,
)

@Serializable
private class SyncBody(@SerialName("last_sync") val lastSync: Long, val changes: List<Item>)

@Serializable
private class SyncReply(@SerialName("server_time") val serverTime: Long, val items: List<Item>)

/** One account; only a salted SHA-256 of the client's auth key is kept. */
private class Account(val email: String, var salt: ByteArray, var hash: ByteArray, var wrappedKey: String) {
    var verified = false
    val items = HashMap<String, StoredItem>()
}

private class StoredItem(val item: Item, val stamp: Long)

private class Session(val email: String, val expiresAt: Long)

/** An answer: status, body and content type, plus a verification mail to send after the lock is left. */
private class Reply(val status: Int, val body: String, val type: String = "application/json", val mail: Pair<String, String>? = null)

private class ApiError(val status: Int, val code: String) : Exception(code)

private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
private val emailRegex = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private const val SESSION_MILLIS = 30L * 24 * 60 * 60 * 1000

class StubServer(
    port: Int = 0,
    private val mailer: (email: String, link: String) -> Unit = { e, l -> println("verification mail to $e: $l") },
) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val random = SecureRandom()
    private val accounts = HashMap<String, Account>()
    private val verifyTokens = HashMap<String, String>()
    private val sessions = HashMap<String, Session>()
    private var clock = 0L

    /** The bound port (an ephemeral one when 0 was asked). */
    val port: Int get() = server.address.port

    fun start(): StubServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { route(exchange) }
        } catch (e: ApiError) {
            errorReply(e.status, e.code)
        } catch (e: SerializationException) {
            errorReply(400, "bad_request")
        } catch (e: IllegalArgumentException) {
            errorReply(400, "bad_request")
        } catch (e: Exception) {
            e.printStackTrace()
            errorReply(500, "server_error")
        }
        reply.mail?.let { (email, link) -> mailer(email, link) }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Reply {
        val body by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
        return when (exchange.requestMethod to exchange.requestURI.path) {
            "POST" to "/api/register.php" -> register(json.decodeFromString(body))
            "GET" to "/api/verify.php" -> verify(query(exchange)["token"])
            "POST" to "/api/resend_verification.php" -> resend(json.decodeFromString<EmailBody>(body).email)
            "POST" to "/api/login.php" -> login(json.decodeFromString(body))
            "GET" to "/api/me.php" -> authorize(exchange).let {
                ok(buildJsonObject { put("email", it.email); put("email_verified", it.verified) })
            }
            "POST" to "/api/logout.php" -> {
                authorize(exchange)
                sessions.remove(bearer(exchange))
                ok()
            }
            "POST" to "/api/change_password.php" -> changePassword(authorize(exchange), json.decodeFromString(body))
            "POST" to "/api/delete_account.php" -> deleteAccount(authorize(exchange), json.decodeFromString(body))
            "POST" to "/api/sync.php" -> sync(authorize(exchange), json.decodeFromString(body))
            else -> throw ApiError(404, "not_found")
        }
    }

    private fun register(req: RegisterBody): Reply {
        val email = checkEmail(req.email)
        if (req.password.isBlank() || req.password.length < 8) throw ApiError(400, "weak_password")
        if (email in accounts) throw ApiError(409, "email_taken")
        val salt = randomBytes(16)
        accounts[email] = Account(email, salt, hash(salt, req.password), req.wrappedKey)
        return ok(mail = newVerifyLink(email))
    }

    private fun verify(token: String?): Reply {
        val email = verifyTokens[token]
            ?: return Reply(400, "この認証リンクは無効です。\n", "text/plain; charset=utf-8")
        accounts[email]?.verified = true
        verifyTokens.values.removeAll { it == email }
        return Reply(200, "$email の認証が完了しました。アプリに戻ってログインしてください。\n", "text/plain; charset=utf-8")
    }

    private fun resend(rawEmail: String): Reply {
        val email = checkEmail(rawEmail)
        val account = accounts[email]
        return if (account != null && !account.verified) ok(mail = newVerifyLink(email)) else ok()
    }

    private fun login(req: LoginBody): Reply {
        val account = accounts[req.email.trim().lowercase()]
        if (account == null || !matches(account, req.password)) throw ApiError(401, "invalid_credentials")
        if (!account.verified) throw ApiError(403, "email_not_verified")
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(32))
        val expiresAt = System.currentTimeMillis() + SESSION_MILLIS
        sessions[token] = Session(account.email, expiresAt)
        return ok(buildJsonObject {
            put("token", token); put("email", account.email)
            put("expires_at", expiresAt); put("wrapped_key", account.wrappedKey)
        })
    }

    private fun changePassword(account: Account, req: ChangePasswordBody): Reply {
        if (!matches(account, req.oldPassword)) throw ApiError(403, "invalid_credentials")
        if (req.newPassword.isBlank() || req.newPassword.length < 8) throw ApiError(400, "weak_password")
        account.salt = randomBytes(16)
        account.hash = hash(account.salt, req.newPassword)
        account.wrappedKey = req.newWrappedKey
        return ok()
    }

    private fun deleteAccount(account: Account, req: PasswordBody): Reply {
        if (!matches(account, req.password)) throw ApiError(403, "invalid_credentials")
        accounts.remove(account.email)
        sessions.values.removeAll { it.email == account.email }
        verifyTokens.values.removeAll { it == account.email }
        return ok()
    }

    /** Last write wins per client_uuid on updated_at; every stored change gets a fresh server stamp. */
    private fun sync(account: Account, req: SyncBody): Reply {
        val lost = ArrayList<Item>()
        for (change in req.changes) {
            val stored = account.items[change.clientUuid]
            if (stored == null || change.updatedAt > stored.item.updatedAt) {
                clock = maxOf(System.currentTimeMillis(), clock + 1)
                account.items[change.clientUuid] = StoredItem(change, clock)
            } else {
                lost += stored.item
            }
        }
        val newer = account.items.values.filter { it.stamp > req.lastSync }.sortedBy { it.stamp }.map { it.item }
        val items = (newer + lost).distinctBy { it.clientUuid }
        return Reply(200, json.encodeToString(SyncReply(clock, items)))
    }

    /** The account behind a live Bearer token, or 401. */
    private fun authorize(exchange: HttpExchange): Account {
        val token = bearer(exchange)
        val session = sessions[token]
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            sessions.remove(token)
            throw ApiError(401, "unauthorized")
        }
        return accounts[session.email] ?: throw ApiError(401, "unauthorized")
    }

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()

    private fun newVerifyLink(email: String): Pair<String, String> {
        val token = randomBytes(24).joinToString("") { "%02x".format(it) }
        verifyTokens[token] = email
        return email to "http://127.0.0.1:$port/api/verify.php?token=$token"
    }

    private fun checkEmail(raw: String): String {
        val email = raw.trim().lowercase()
        if (!emailRegex.matches(email)) throw ApiError(400, "invalid_email")
        return email
    }

    private fun matches(account: Account, authKey: String) =
        MessageDigest.isEqual(account.hash, hash(account.salt, authKey))

    private fun hash(salt: ByteArray, authKey: String): ByteArray =
        MessageDigest.getInstance("SHA-256").run { update(salt); digest(authKey.toByteArray(Charsets.UTF_8)) }

    private fun randomBytes(size: Int) = ByteArray(size).also(random::nextBytes)

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun ok(body: JsonObject = buildJsonObject { put("ok", true) }, mail: Pair<String, String>? = null) =
        Reply(200, body.toString(), mail = mail)

    private fun errorReply(status: Int, code: String) = Reply(status, buildJsonObject { put("error", code) }.toString())
}

/** Starts the stand-in on -Dstub.port (default 8787) and runs until the process is stopped. */
fun main() {
    val server = StubServer(System.getProperty("stub.port")?.toIntOrNull() ?: 8787).start()
    println("http://127.0.0.1:${server.port}/")
    Thread.currentThread().join()
}
