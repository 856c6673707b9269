/*
 * Starts the backend source file as a separate java process on a free port, waits until it reports
 * that it is listening, and points the app at it through the reporter.backend.url property until
 * close. A daemon thread copies the process's merged output into a queue, one line at a time. Both
 * the startup wait and the OTP lookup consume from that queue, so the lines they read are gone.
 * call sends JSON requests; login chains the OTP request, the OTP read from the log and the login
 * call; signIn and logIn store the result in the app's two ways.
 */
package testing

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import com.valbeto.features.login.data.LoggedInUserData
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * Runs stubs/backend/Backend.java as a process for a test, points the app at it and signs a
 * seeded reporter in through its OTP calls (the OTP is read from the stand-in's log, as a phone
 * would get it by SMS).
 */
class BackendStandIn(javaOptions: List<String> = emptyList()) : AutoCloseable {
    /**
     * The port is found by opening and closing a socket on port 0; it is then passed to the
     * process as its argument.
     */
    val port = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port"
    private val lines = LinkedBlockingQueue<String>()
    private val process: Process

    init {
        var root = File(System.getProperty("user.dir")).absoluteFile
        // Walks up from the working directory until the backend source is found, so tests work
        // whether run from the module or the project root.
        while (!File(root, "stubs/backend/Backend.java").exists()) root = root.parentFile
        // The java launcher runs the source file directly; javaOptions go before it and the port
        // after it.
        process = ProcessBuilder(listOf("java") + javaOptions + listOf("stubs/backend/Backend.java", port.toString()))
            .directory(root).redirectErrorStream(true).start()
        Thread {
            BufferedReader(InputStreamReader(process.inputStream)).forEachLine { lines.put(it) }
        }.apply { isDaemon = true }.start()
        // Each line, or each 30-second wait, that lacks the word listening checks that the process
        // is still alive. A crashed start therefore fails with this message, while a slow one
        // keeps waiting; the lines read here are dropped.
        while (lines.poll(30, TimeUnit.SECONDS)?.contains("listening") != true) check(process.isAlive) { "backend did not start" }
        System.setProperty("reporter.backend.url", url)
    }

    fun call(method: String, path: String, body: JSONObject? = null, token: String? = null): JSONObject {
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // The access token goes in a header named at, the same name the login answer uses for it.
        token?.let { c.setRequestProperty("at", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // Codes of 400 and above are read from the error stream, so failing calls still return
        // their JSON body; a body that is not a JSON object makes JSONObject throw.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JSONObject(stream.bufferedReader().readText())
    }

    /** The stand-in's login answer for phone: requests an OTP and logs in with it. */
    private fun login(phone: String): JSONObject {
        // Registers the in-memory AndroidKeyStore provider before the login; install does nothing
        // if it is already registered.
        FakeAndroidKeyStore.install()
        val otpId = call("POST", "/api/1.0/reporter/authenticate/otp", JSONObject().put("phoneNumber", phone))
            .getJSONObject("data").getLong("otpId")
        return call("POST", "/api/1.0/reporter/authenticate/login", JSONObject().put("otpId", otpId).put("otp", otp(otpId)))
            .getJSONObject("data")
    }

    /** Logs phone in and stores the tokens where the app reads them; returns the access token. */
    fun signIn(phone: String = "9876543210"): String {
        val data = login(phone)
        // Writes the reporter id to the preferences first, then the tokens and id to the device
        // info store below.
        AppStart.signIn(data.getString("reporterId"))
        val device = AppStart.app.coreComponent.deviceInfoProvider()
        device.authToken = data.getString("at")
        device.refreshToken = data.getString("rt")
        device.reporterId = data.getString("reporterId")
        return data.getString("at")
    }

    /**
     * Logs phone in and stores the user as the login screen does (LoginRepository.storeLoggedInUser:
     * tokens, reporter id, channel, name, number); returns the access token.
     */
    fun logIn(phone: String = "9876543210"): String {
        val data = login(phone)
        // Unknown fields in the login data are ignored, so only what LoggedInUserData declares has
        // to be present.
        val user = Json { ignoreUnknownKeys = true }.decodeFromString(LoggedInUserData.serializer(), data.toString())
        runBlocking { AppStart.app.coreComponent.loginRepository().storeLoggedInUser(phone, user) }
        return user.authToken
    }

    /** The OTP the stand-in sent for otpId, read from its log as a phone would get it by SMS. */
    fun otp(otpId: Long): String {
        while (true) {
            // Each line has up to 10 seconds to arrive, and a silent log fails the test; lines
            // that are not this otpId's message are consumed and skipped.
            val line = lines.poll(10, TimeUnit.SECONDS) ?: error("no OTP in the backend log")
            Regex(": (\\d+) is your reporter login OTP \\(otpId $otpId\\)").find(line)?.let { return it.groupValues[1] }
        }
    }

    override fun close() {
        // Ends the process and clears the property, so later tests do not send the app to a port
        // where nothing listens.
        process.destroy()
        System.clearProperty("reporter.backend.url")
    }
}
