/*
 * Runs login below the screens. RequestOtpUseCase and VerifyOtpUseCase work over a real
 * LoginRepository whose remote side is the LoginApi object below. That api accepts one phone
 * number and one OTP id and code pair, and throws retrofit HttpExceptions with a JSON error body
 * for anything else. verifyError forces verify to fail with a chosen status and code. The tests
 * check the emitted results, the exception type mapped from each code, the tokens stored in
 * DeviceInfoProvider, and what the login preference and view model read back.
 */
package app.login

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.auth.OtpExpiredException
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import app.login.data.ReadLoginPreferenceUseCase
import app.login.usecase.RequestOtpUseCase
import app.login.usecase.VerifyOtpUseCase
import app.onboarding.OnBoardingLocalDataSource
import app.overrides.StringOverrides
import app.preferences.EncryptedStorage
import app.prefs.DeviceInfoProvider
import app.prefs.EncryptedCredentialLocalDataSource
import auth.token.TokenType
import com.valbeto.features.login.data.AwsData
import com.valbeto.features.login.data.GenerateLoginOtpRequestData
import com.valbeto.features.login.data.GenerateLoginOtpResponseDto
import com.valbeto.features.login.data.LoggedInUserData
import com.valbeto.features.login.data.OtpData
import com.valbeto.features.login.data.OtpVerifiedResponseDto
import com.valbeto.features.login.data.ResendData
import com.valbeto.features.login.data.ResendOtpRequestDto
import com.valbeto.features.login.data.ResendOtpResponseDto
import com.valbeto.features.login.data.VerifyOtpRequestDto
import com.valbeto.features.login.domain.LoginValidationData
import com.valbeto.features.login.domain.OtpVerificationPostData
import com.valbeto.features.login.domain.UserLoginData
import com.valbeto.libraries.core.network.StatusMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.ExceptionResult
import network.KycLoading
import network.NetworkException
import network.SuccessResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import testing.FakeAndroidKeyStore

/**
 * Below the screens: OTP request and verify through the use cases, the error codes' mapping,
 * and the stored login that the controller reads back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginFlowTest {
    private lateinit var app: Application
    private lateinit var credentials: DeviceInfoProvider
    /**
     * When set, every verify call throws with this status and error code before the OTP is even
     * checked.
     */
    private var verifyError: Pair<Int, String>? = null

    // Answers as the backend stand-in does: one known number, OTP 4321 for request 101.
    private val api = object : LoginApi {
        override suspend fun generateLoginOtp(request: GenerateLoginOtpRequestData, xApiKey: TokenType): GenerateLoginOtpResponseDto {
            // Any number with a different ending gets a 404 with code RS_R09.
            if (!request.phoneNumber.endsWith("9876543210")) throw httpError(404, "RS_R09", "This number is not registered as a reporter")
            return GenerateLoginOtpResponseDto("success", StatusMessage(), OtpData(101))
        }

        override suspend fun resendLoginOtp(request: ResendOtpRequestDto, xApiKey: TokenType) =
            ResendOtpResponseDto("success", StatusMessage(), ResendData(request.otpId))

        override suspend fun verifyLoginOtp(request: VerifyOtpRequestDto, xApiKey: TokenType): OtpVerifiedResponseDto {
            verifyError?.let { throw httpError(it.first, it.second, "message for ${it.second}") }
            // 101 is the OTP id that generateLoginOtp hands out, and any other id or code fails
            // with RS_R03.
            if (request.otpId != 101L || request.otp != "4321") throw httpError(400, "RS_R03", "The OTP is incorrect")
            return OtpVerifiedResponseDto(
                "success", StatusMessage(),
                LoggedInUserData("9876543210", "Asha Verma", null, "R1001", "at-1", "rt-1", "CH-EAST", AwsData("p", "u", "b"), "CITIZEN"),
            )
        }
    }

    /**
     * Builds a retrofit HttpException whose body carries the code and message inside an error
     * object. The tests expect these to reappear in the exception message and in errorData.
     */
    private fun httpError(code: Int, errorCode: String, message: String) = HttpException(
        Response.error<Any>(
            code,
            """{"status":"failure","error":{"code":"$errorCode","message":"$message"}}"""
                .toResponseBody("application/json".toMediaType()),
        ),
    )

    private lateinit var loginPreferences: LoginPreferenceDataSource
    private lateinit var repository: LoginRepository

    @Before
    fun setUp() {
        // Installed before anything builds encrypted storage, so the key store is in place.
        FakeAndroidKeyStore.install()
        app = RuntimeEnvironment.getApplication()
        credentials = DeviceInfoProvider(app)
        loginPreferences = LoginPreferenceDataSource(LoginPreferenceStorage(app))
        // The onboarding store uses its own preferences file, apart from the login preferences.
        val onBoardingStore = PreferenceDataStoreFactory.create { File(app.filesDir, "onboarding_test.preferences_pb") }
        // Every local source is a real class over the Robolectric application. Credentials go
        // through a lambda that returns the shared DeviceInfoProvider.
        repository = LoginRepository(
            LoginLocalDataSource(loginPreferences),
            LoginRemoteDataSource(api),
            OnBoardingLocalDataSource(EncryptedStorage(onBoardingStore)),
            EncryptedCredentialLocalDataSource { credentials },
            LoginExceptionHandler(),
            StringOverrides(),
        )
    }

    /**
     * Unconfined runs the flow on the calling thread, and toList keeps every emission so tests can
     * check the last one.
     */
    private fun verify(otp: String) = runBlocking {
        VerifyOtpUseCase(repository, Dispatchers.Unconfined)
            .execute(OtpVerificationPostData("+919876543210", 101, otp)).toList()
    }

    @Test
    fun otpRequestedThenVerifiedLogsInAndTheLoginIsReadBack() = runBlocking {
        val requested = RequestOtpUseCase(repository, Dispatchers.Unconfined).execute("+919876543210").toList()
        // The flow emits loading first and then the success carrying the OTP id.
        assertEquals(KycLoading, requested.first())
        assertEquals(SuccessResult(LoginValidationData("+919876543210", 101)), requested.last())
        val loginState = ReadLoginPreferenceUseCase(Dispatchers.Unconfined, loginPreferences)
        // Before verification, the stored login state reads false.
        assertEquals(false, loginState.executeSafely(Unit).getOrNull())

        assertEquals(SuccessResult(UserLoginData("9876543210", "Asha Verma", "R1001")), verify("4321").last())
        // A successful verification stores the tokens and reporter id from the response.
        assertEquals("at-1", credentials.authToken)
        assertEquals("rt-1", credentials.refreshToken)
        assertEquals("R1001", credentials.reporterId)
        // What the login controller reads to route on: it now reports a successful login.
        assertEquals(true, loginState.executeSafely(Unit).getOrNull())
        val controller = loginstate.LoginViewModel(loginState)
        // Polls up to 100 times, idling the main looper, until the view model posts its screen
        // state.
        repeat(100) { if (controller.screenState.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(loginstate.LoginResult(true), controller.screenState.value?.consume())
    }

    @Test
    fun serverErrorCodesBecomeTheLoginExceptions() {
        // A wrong code gets the 400 RS_R03 reply, which maps to LoginException with the server's
        // message and code.
        val wrong = verify("1111").last() as ExceptionResult
        assertTrue(wrong.exception is LoginException)
        assertEquals("The OTP is incorrect", wrong.exception.message)
        assertEquals("RS_R03", wrong.errorData?.code)

        val expected = mapOf(
            "RS_R09" to InvalidUserException::class,
            "otp_expired" to OtpExpiredException::class,
            "RS_R07" to OtpLimitExceededException::class,
            "RS_R16" to InactiveUserException::class,
            "other" to NetworkException::class,
        )
        // Each code, sent as a 400, must map to its exception type carrying the server's message.
        // An unlisted code falls to NetworkException.
        for ((code, type) in expected) {
            verifyError = 400 to code
            val result = verify("4321").last() as ExceptionResult
            // The code is the assertion message, so a failure names the code that mapped wrongly.
            assertEquals(code, type, result.exception::class)
            assertEquals("message for $code", result.exception.message)
        }
        // None of the failed verifications stored a token.
        assertEquals(null, credentials.authToken)
    }

    @Test
    fun anUnknownNumberIsAnInvalidUser() = runBlocking {
        // A number without the known ending gets the 404 RS_R09 reply, which maps to
        // InvalidUserException.
        val result = RequestOtpUseCase(repository, Dispatchers.Unconfined).execute("+919000000009").last() as ExceptionResult
        assertTrue(result.exception is InvalidUserException)
    }
}
