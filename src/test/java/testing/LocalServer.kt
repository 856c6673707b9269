package testing

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A local HTTP server on a free port that answers every request with answer's code and body
 * (an empty body is sent as none). */
fun localServer(answer: (HttpExchange) -> Pair<Int, String>): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The context "/" matches every request path, so answer sees all of them and chooses the
        // code.
        createContext("/") { exchange ->
            val (code, body) = answer(exchange)
            val bytes = body.toByteArray()
            // A length of -1 tells the server there is no body; otherwise a fixed length is sent,
            // e.g. 2 for a two-character body.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

/** Points the app at server and signs reporterId in with token, as a finished login leaves it. */
fun signInAgainst(server: HttpServer, reporterId: String, token: String) {
    // The in-memory keystore provider is registered before the tokens below are set.
    FakeAndroidKeyStore.install()
    System.setProperty("reporter.backend.url", "http://127.0.0.1:${server.address.port}")
    AppStart.signIn(reporterId)
    AppStart.app.coreComponent.deviceInfoProvider().apply {
        authToken = token
        this.reporterId = reporterId
    }
}

/** Undoes signInAgainst's setting and stops server. */
fun stopSignedIn(server: HttpServer) {
    System.clearProperty("reporter.backend.url")
    server.stop(0)
}

/**
 * Sends branch's server calls to base (a local stand-in) over plain http: Branch's own connection
 * speaks https only.
 */
fun branchOverHttp(branch: io.branch.referral.Branch, base: String) {
    // The client's base URL is read once, when the interface is installed; each request URL has
    // that prefix replaced by base.
    val apiBase = io.branch.referral.PrefHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).apiBaseUrl
    branch.branchRemoteInterface = object : io.branch.referral.network.BranchRemoteInterface() {
        // Every GET fails with this exception, so only POST requests reach base.
        override fun doRestfulGet(url: String) = throw BranchRemoteException(-113)

        override fun doRestfulPost(url: String, payload: org.json.JSONObject): BranchResponse {
            val connection = java.net.URL(url.replace(apiBase, base)).openConnection() as java.net.HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(payload.toString().toByteArray()) }
            val code = connection.responseCode
            // Bodies for codes of 400 and above come from the error stream, so the client still
            // gets the server's answer.
            val body = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
            return BranchResponse(body, code)
        }
    }
}
