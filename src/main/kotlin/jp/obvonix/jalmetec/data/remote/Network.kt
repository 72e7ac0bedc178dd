/*
 * Builds the HTTP client behind AuthApi with JSON conversion, connect and request timeouts,
 * optional console logging, and default request settings. The caller passes a TokenStore and a
 * logging flag, and the finished client is handed to AuthApi.
 */
package jp.obvonix.jalmetec.data.remote

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import jp.obvonix.jalmetec.data.TokenStore
import kotlinx.serialization.json.Json

object Network {
    /**
     * The client's content negotiation uses this same instance, so both follow these decoding
     * rules.
     */
    val json = Json {
        ignoreUnknownKeys = true          // サーバが新規フィールド追加しても落ちない
        encodeDefaults = true             // デフォルト値もそのまま送る
    }

    fun createAuthApi(
        tokenStore: TokenStore,
        debugLogging: Boolean
    ): AuthApi {
        // The defaultRequest block runs for each request, so the token is read at send time; a
        // null or empty token means no Authorization header.
        val client = HttpClient  {
            // Responses outside the 2xx range throw an exception rather than being returned.
            expectSuccess = true
            // JSON → data class 変換
            install(ContentNegotiation) { json(json) }
            // タイムアウト
            install(HttpTimeout) {
                // Allows 15 s to connect and 30 s per request.
                connectTimeoutMillis = 15_000
                requestTimeoutMillis = 30_000
            }
            // ロギング（任意）
            if (debugLogging) {
                install(Logging) {
                    logger = object : Logger {
                        override fun log(message: String) = println("[HTTP] $message")
                    }
                    // INFO logs request lines and response statuses but not headers, so the Bearer
                    // token is not printed.
                    level = LogLevel.INFO
                }
            }
            // 共通ヘッダ（JSON デフォ）＋ 任意の Bearer
            defaultRequest {
                // -Djalmetec.server=<base url> points the app at another server, such as a local one.
                url(System.getProperty("jalmetec.server") ?: "https://app-server.example/")
                // どのリクエストにも付与される
                contentType(ContentType.Application.Json)
                // 認証トークンがあれば各リクエストごとに付ける
                tokenStore.token?.takeIf { it.isNotEmpty() }?.let { t ->
                    headers.append(HttpHeaders.Authorization, "Bearer $t")
                }
            }
        }
        return AuthApi(client)
    }
}
