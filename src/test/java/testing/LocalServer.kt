package testing

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A local HTTP server on a free port that answers every request with answer's code and body
 * (an empty body is sent as none). */
fun localServer(answer: (HttpExchange) -> Pair<Int, String>): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (code, body) = answer(exchange)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

/** Points the app at server and signs reporterId in with token, as a finished login leaves it. */
fun signInAgainst(server: HttpServer, reporterId: String, token: String) {
    System.setProperty("reporter.backend.url", "http://127.0.0.1:${server.address.port}")
    AppStart.signIn(reporterId)
    AppStart.app.coreComponent.deviceInfoProvider().apply {
        authToken = token
        this.reporterId = reporterId
    }
}
