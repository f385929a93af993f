// Stand-in for the app's REST backend (its Cloud Functions API, the v2 and proxy endpoints and the
// googleapis.com e-mail sign-in-methods look-up), which these machines cannot reach.
//
// A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver): `BackendServer.start(port)` (0 picks
// a free port), `url`, `close()`. The app finds it through `service.BackendSettings` (system
// property `impactwrap.backend.url`, default http://127.0.0.1:8089/); the start runner and tests
// start one on a free port and set the property. Paths may carry the endpoint prefix the app's settings add
// (`v2/`, `proxy/`, `googleapis/`); it is dropped before routing. The caller is the `sub` (or
// `user_id`) and `email` of the unsigned JWT in `Authorization: Bearer`.
//
// Seed data (templates, packs, gyms, bags, sessions, achievements, feed, leaderboards, known
// accounts) is read at start from the class-path resources `backend/seed/*.json` (the files in
// `stubs/backend/seed/`; the build copies `stubs/**/*.json` onto the class path); what users
// create is kept in memory. The routes and their work are in BackendStore.kt.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors

class BackendServer private constructor(port: Int) : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    internal val store = BackendStore(Seed.load())
    private val routes = store.routes()

    val port: Int get() = server.address.port

    /** The server's root, e.g. `http://127.0.0.1:8089/`. */
    val url: String get() = "http://127.0.0.1:$port/"

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    /** Accounts the e-mail look-up knows (the auth stand-in's accounts reach it this way or by a call). */
    fun registerAccount(uid: String, email: String, method: String = "password") =
        store.registerAccount(uid, email, method)

    /** The push registrations (device id to token) the app made for a user. */
    fun pushRegistrations(uid: String): Map<String, String> = store.pushRegistrations(uid)

    override fun close() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val rawPath = exchange.requestURI.rawPath.trim('/')
        val segments = rawPath.split('/').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it, "UTF-8") }
            .let { if (it.firstOrNull() in ENDPOINT_PREFIXES) it.drop(1) else it }
        val request = Request(
            method = exchange.requestMethod.uppercase(),
            segments = segments,
            query = parseQuery(exchange.requestURI.rawQuery),
            headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.firstOrNull().orEmpty() },
            body = exchange.requestBody.readBytes(),
            baseUrl = "http://127.0.0.1:$port/",
        )
        val reply = try {
            val (route, params) = routes.firstNotNullOfOrNull { route -> route.match(request)?.let { route to it } }
                ?: throw BackendError(404, "RESOURCE_NOT_FOUND", "No route for ${request.method} /${segments.joinToString("/")}")
            request.params = params
            route.handler(request)
        } catch (e: BackendError) {
            // The app shows `errorCode ?: message` and branches on `error` (see ErrorResponseMapper).
            Reply.json(mapOf("message" to e.message, "error" to e.errorCode, "errorCode" to null), e.status)
        } catch (e: Exception) {
            Reply.json(mapOf("message" to e.toString(), "error" to "INTERNAL", "errorCode" to null), 500)
        }
        val body = reply.body(request.baseUrl)
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        if (body.isEmpty()) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val i = pair.indexOf('=')
            val key = if (i < 0) pair else pair.substring(0, i)
            val value = if (i < 0) "" else pair.substring(i + 1)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        private val ENDPOINT_PREFIXES = setOf("v2", "proxy", "googleapis")

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): BackendServer = BackendServer(port).also { it.server.start() }
    }
}

/** The caller, read from the bearer token's payload (no signature is checked). */
internal data class Caller(val uid: String, val email: String?, val provider: String?)

internal class Request(
    val method: String,
    val segments: List<String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
    val baseUrl: String,
) {
    var params: Map<String, String> = emptyMap()

    fun param(name: String): String = params.getValue(name)

    val caller: Caller? by lazy {
        val token = headers["authorization"]?.removePrefix("Bearer ")?.trim() ?: return@lazy null
        val payload = token.split('.').getOrNull(1) ?: return@lazy null
        val claims = runCatching { Json.parse(String(Base64.getUrlDecoder().decode(payload.trimEnd('=')))).asMap() }
            .getOrNull() ?: return@lazy null
        val uid = claims.str("sub") ?: claims.str("user_id") ?: return@lazy null
        Caller(uid, claims.str("email"), claims["firebase"].asMap().str("sign_in_provider"))
    }

    /** The caller, or a 401 answer. */
    fun user(): Caller = caller ?: throw BackendError(401, "UNAUTHENTICATED", "A bearer token is required")

    fun json(): MutableMap<String, Any?> = Json.obj(String(body, Charsets.UTF_8))

    fun header(name: String): String? = headers[name.lowercase()]

    /** The parts of a multipart/form-data body, by name. */
    fun parts(): Map<String, Part> {
        val type = header("content-type") ?: throw BackendError(400, "INVALID_BODY", "No content type")
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw BackendError(400, "INVALID_BODY", "Not a multipart body")
        return Multipart.parse(body, boundary).associateBy { it.name }
    }
}

internal class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** An answer: JSON (written with media paths made absolute) or raw bytes. */
internal class Reply(val status: Int, private val bytes: ByteArray?, val contentType: String, private val value: Any? = null) {
    fun body(baseUrl: String): ByteArray = bytes ?: Json.write(value, baseUrl).toByteArray()

    companion object {
        fun json(value: Any?, status: Int = 200) = Reply(status, null, "application/json; charset=utf-8", value)
    }
}

internal class Route(
    private val method: String,
    pattern: String,
    val handler: (Request) -> Reply,
) {
    private val parts = pattern.split('/').filter { it.isNotEmpty() }

    fun match(request: Request): Map<String, String>? {
        if (request.method != method || request.segments.size != parts.size) return null
        val params = HashMap<String, String>()
        parts.forEachIndexed { i, part ->
            val segment = request.segments[i]
            if (part.startsWith("{")) params[part.trim('{', '}')] = segment
            else if (part != segment) return null
        }
        return params
    }
}

/** Splits a multipart/form-data body into its parts. */
internal object Multipart {
    fun parse(body: ByteArray, boundary: String): List<Part> {
        val delimiter = "--$boundary".toByteArray()
        val result = ArrayList<Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            var partStart = start + delimiter.size
            if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
            partStart += 2 // CRLF after the delimiter
            val next = indexOf(body, delimiter, partStart)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), partStart)
            if (headerEnd < 0 || headerEnd > next) break
            val headers = String(body, partStart, headerEnd - partStart, Charsets.UTF_8).split("\r\n")
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val disposition = headers["content-disposition"].orEmpty()
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            val contentEnd = next - 2 // CRLF before the next delimiter
            result += Part(name, fileName, headers["content-type"], body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, contentEnd)))
            start = next
        }
        return result
    }

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - target.size) {
            for (j in target.indices) if (data[i + j] != target[j]) continue@outer
            return i
        }
        return -1
    }
}
