/*
 * Sends real OkHttp requests through AuthTokenInterceptor and TokenAuthenticator to an in-process
 * HttpServer, and answers refreshes with an AuthApi object declared in the test. Tokens live in
 * DeviceInfoProvider, which the repository reads and rewrites, so the stored pair is the state
 * shared by the client, the refresh call and the assertions. Each test seeds that pair and makes
 * one call. It then checks the tokens the server saw, the refresh count and what was stored
 * afterwards.
 */
package auth.token

import android.app.Application
import app.prefs.DeviceInfoProvider
import auth.AuthApi
import auth.AuthRemoteDataSource
import auth.data.AuthRepository
import auth2.AuthSuspendAction
import auth2.LoadAuthDataUseCase
import auth2.RefreshAuthDataUseCase
import auth2.SaveAuthCredentialUseCase
import com.sun.net.httpserver.HttpServer
import com.valbeto.libraries.core.authentication.data.AuthApiRequestDTO
import com.valbeto.libraries.core.authentication.data.AuthApiResponseDTO
import com.valbeto.libraries.core.authentication.data.AwsData
import com.valbeto.libraries.core.authentication.data.RefreshUserData
import com.valbeto.libraries.core.network.StatusMessage
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.FakeAndroidKeyStore

/**
 * The `at` header on calls, the 401 refresh and its limit, the pre-login uid. A local HTTP
 * server accepts only the token it issued last.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    private lateinit var server: HttpServer
    private lateinit var prefs: DeviceInfoProvider
    /**
     * Filled on the server's handler thread and read on the test thread, hence the synchronized
     * list; a null entry records a request sent without an at header.
     */
    private val seenTokens = Collections.synchronizedList(mutableListOf<String?>())
    @Volatile private var validToken = "fresh-1"
    private var refreshes = 0
    private var refreshGivesValidToken = true

    // The backend's refresh call: a new pair for the stored refresh token.
    private val api = object : AuthApi {
        // Accepts only the refresh token issued by the previous refresh and answers with
        // "rt-$refreshes". The first call (refreshes becomes 1) wants "rt-0" and the second wants
        // "rt-1", so a refresh token that was not stored after rotation throws IOException.
        override suspend fun refreshAccessToken(request: AuthApiRequestDTO, tokenType: TokenType): AuthApiResponseDTO {
            refreshes++
            if (request.refreshToken != "rt-${refreshes - 1}") throw IOException("unknown refresh token")
            // With refreshGivesValidToken false, the first refresh issues "rejected-1" and the
            // second "rejected-2", and the server refuses both.
            val at = if (refreshGivesValidToken) validToken else "rejected-$refreshes"
            return AuthApiResponseDTO(
                "success", StatusMessage(),
                RefreshUserData(null, "Asha", "R1001", at, "rt-$refreshes", "CH", AwsData("p", "u", "b"), "CITIZEN"),
            )
        }
    }

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        prefs = DeviceInfoProvider(RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port, which call() reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/1.0/reporter/profile") { ex ->
                val at = ex.requestHeaders.getFirst("at")
                seenTokens += at
                // Anything but validToken, a missing header included, gets 401, which is the
                // response that makes OkHttp consult the authenticator; a length of -1 sends no
                // body.
                val code = if (at == validToken) 200 else 401
                ex.sendResponseHeaders(code, -1)
                ex.close()
            }
            start()
        }
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Builds a fresh repository and provider for each call, so only what prefs holds carries from
     * one call to the next; Unconfined starts each use case on the calling thread.
     */
    private fun client(): OkHttpClient {
        val repository = AuthRepository(prefs, AuthRemoteDataSource(api))
        val tokens = AuthTokenProvider(
            LoadAuthDataUseCase(repository, Dispatchers.Unconfined),
            SaveAuthCredentialUseCase(repository, Dispatchers.Unconfined),
            RefreshAuthDataUseCase(repository, Dispatchers.Unconfined),
        )
        return OkHttpClient.Builder()
            .addInterceptor(AuthTokenInterceptor(tokens))
            .authenticator(TokenAuthenticator(tokens))
            .build()
    }

    private fun call() = client().newCall(
        Request.Builder().url("http://127.0.0.1:${server.address.port}/api/1.0/reporter/profile").build(),
    ).execute().use { it.code }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRepeatedWithTheNewOne() {
        prefs.authToken = "expired"
        prefs.refreshToken = "rt-0"
        prefs.reporterId = "R1001"

        // "expired" is refused, so the authenticator refreshes with "rt-0" and gets "fresh-1" and
        // "rt-1". It then repeats the request, which succeeds.
        assertEquals(200, call())
        assertEquals(listOf("expired", "fresh-1"), seenTokens.toList())
        assertEquals(1, refreshes)
        // The new pair is stored for the next calls.
        assertEquals("fresh-1", prefs.authToken)
        assertEquals("rt-1", prefs.refreshToken)
    }

    @Test
    fun aTokenStillRejectedAfterRefreshingIsRetriedTwiceThenGivenUp() {
        prefs.authToken = "expired"
        prefs.refreshToken = "rt-0"
        refreshGivesValidToken = false

        // "expired" draws a 401, then "rejected-1" after the first refresh and "rejected-2" after
        // the second. No fourth request is sent, so the last 401 reaches the caller.
        assertEquals(401, call())
        // The first try and two retries, each with a newly refreshed token.
        assertEquals(listOf("expired", "rejected-1", "rejected-2"), seenTokens.toList())
    }

    @Test
    fun aFailedRefreshEndsWithTheFirst401() {
        prefs.authToken = "expired"
        // "unknown" is not "rt-0", so the refresh throws and the first 401 is returned without a
        // repeat.
        prefs.refreshToken = "unknown"

        assertEquals(401, call())
        assertEquals(listOf("expired"), seenTokens.toList())
    }

    @Test
    fun noStoredTokenFailsTheCallBeforeItIsSent() {
        // Nothing was stored in prefs, so the call throws before any request reaches the server,
        // and runCatching keeps the exception.
        val error = runCatching { call() }.exceptionOrNull()
        assertTrue(error is P8.AuthTokenNotFoundException)
        assertTrue(seenTokens.isEmpty())
    }

    @Test
    fun preLoginUidIsMadeOnceAndKept() = runBlocking {
        val repository = AuthRepository(prefs, AuthRemoteDataSource(api))
        val provider = PreLoginUidProvider(
            LoadAuthDataUseCase(repository, Dispatchers.Unconfined),
            AuthSuspendAction(repository, Dispatchers.Unconfined),
        )
        // A uid exists after the first read, and getPreLoginUid and a second read both return that
        // same value.
        val uid = provider.getAuthCredentials()?.userId
        assertNotNull(uid)
        assertEquals(uid, provider.getPreLoginUid())
        assertEquals(uid, provider.getAuthCredentials()?.userId)
    }
}
