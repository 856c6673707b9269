/*
 * Tests the OTP screen's view model over a real LoginRepository whose only substitute is the
 * LoginApi object below, so the repository's error parsing and storage run unchanged. That API
 * answers verifyLoginOtp by the OTP's value alone: one OTP succeeds with a full user, one fails
 * with a not-registered error code, and every other OTP fails as incorrect. Its other calls fail
 * if they are ever reached. The single test walks the screen through its states in order, so each
 * step starts from the state the previous step left.
 */
package app.login2

import app.coroutine.flow.OnBoardingCompletedWriter
import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.analytics.LoginTelemetry
import app.login.InvalidUserException
import app.login.LoginApi
import app.login.LoginException
import app.login.LoginExceptionHandler
import app.login.LoginLocalDataSource
import app.login.LoginRemoteDataSource
import app.login.LoginRepository
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import app.login.usecase.ResendOtpUseCase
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
import com.valbeto.features.login.data.OtpVerifiedResponseDto
import com.valbeto.features.login.data.ResendOtpRequestDto
import com.valbeto.features.login.data.ResendOtpResponseDto
import com.valbeto.features.login.data.VerifyOtpRequestDto
import com.valbeto.libraries.actions.data.features.OtpVerificationDeeplinkData
import com.valbeto.libraries.core.network.StatusMessage
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import testing.FakeAndroidKeyStore

/** The OTP screen state: verify offered at four digits, a wrong OTP shown, an unknown reporter sent away, resend after 60 s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpViewModelTest {
    private val api = object : LoginApi {
        override suspend fun generateLoginOtp(request: GenerateLoginOtpRequestData, xApiKey: TokenType): GenerateLoginOtpResponseDto = error("not asked")
        override suspend fun resendLoginOtp(request: ResendOtpRequestDto, xApiKey: TokenType): ResendOtpResponseDto = error("not asked")
        // Only request.otp is read; msisdn, otpId and the API key never change the answer.
        override suspend fun verifyLoginOtp(request: VerifyOtpRequestDto, xApiKey: TokenType): OtpVerifiedResponseDto = when (request.otp) {
            "4321" -> OtpVerifiedResponseDto("success", StatusMessage(), LoggedInUserData("9876543210", "Asha Verma", null, "R1001", "at-1", "rt-1", "CH-EAST", AwsData("p", "u", "b"), "CITIZEN"))
            "0000" -> throw httpError("RS_R09", "This number is not registered as a reporter")
            else -> throw httpError("RS_R03", "The OTP is incorrect")
        }
    }

    /**
     * Wraps a 400 response whose JSON body has the error code and message; the message is what the
     * screen later shows.
     */
    private fun httpError(code: String, message: String) = HttpException(
        Response.error<Any>(400, """{"status":"failure","error":{"code":"$code","message":"$message"}}""".toResponseBody("application/json".toMediaType())),
    )

    /**
     * Each DataStore gets its own file, because DataStore allows only one active instance per file
     * in a process.
     */
    private fun viewModel(): OtpViewModel {
        // Installed before DeviceInfoProvider and EncryptedStorage touch the keystore.
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        // The lambda returns this one instance every time, so the repository always writes into
        // the same DeviceInfoProvider.
        val credentials = DeviceInfoProvider(app)
        val repository = LoginRepository(
            LoginLocalDataSource(LoginPreferenceDataSource(LoginPreferenceStorage(app))),
            LoginRemoteDataSource(api),
            OnBoardingLocalDataSource(EncryptedStorage(PreferenceDataStoreFactory.create { File(app.filesDir, "otp_test.preferences_pb") })),
            EncryptedCredentialLocalDataSource { credentials },
            LoginExceptionHandler(),
            StringOverrides(),
        )
        // Unconfined dispatchers run the use cases inline on the test thread, so only the posts to
        // the main looper still need idling.
        return OtpViewModel(
            OtpVerificationDeeplinkData(msisdn = "+919876543210", otpId = 101),
            VerifyOtpUseCase(repository, Dispatchers.Unconfined),
            ResendOtpUseCase(repository, Dispatchers.Unconfined),
            LoginTelemetry(),
            OnBoardingCompletedWriter(EncryptedStorage(PreferenceDataStoreFactory.create { File(app.filesDir, "otp_telemetry.preferences_pb") }), Dispatchers.Unconfined),
        )
    }

    /**
     * Runs only the main-looper tasks that are already due; the clock doesn't move, which is why
     * the countdown needs idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun wrongOtpIsShownUnknownReporterLeavesAndResendWaitsForTheCountdown() {
        val vm = viewModel()
        // Three digits keep verify disabled and the fourth enables it, so four digits is the
        // threshold.
        vm.onOtpChanged("432")
        assertEquals(false, vm.state.value!!.verifyBtnEnabled)
        vm.onOtpChanged("4322")
        assertEquals(true, vm.state.value!!.verifyBtnEnabled)

        // The wrong-OTP error code reaches the state as a LoginException that carries the server's
        // message text.
        vm.verifyOtp("4322"); idle()
        assertEquals("The OTP is incorrect", (vm.state.value!!.error!!.consume() as LoginException).message)
        assertEquals(false, vm.state.value!!.otpVerified)

        // The not-registered code is not shown as an error; it becomes a NotVerifiedUser login
        // result.
        vm.verifyOtp("0000"); idle()
        assertTrue(vm.state.value!!.loggingUserResult!!.consume() is NotVerifiedUser)

        // Resend stays disabled through the verify attempts; moving the paused looper's clock 61 s
        // carries the 60 s countdown past its end.
        assertEquals(false, vm.state.value!!.resendOtpEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        assertEquals(true, vm.state.value!!.resendOtpEnabled)

        // Storing the login runs on the data store's thread, so the state is awaited.
        vm.verifyOtp("4321")
        // Up to 100 passes 20 ms apart, about 2 s; once the state is verified, the remaining
        // passes do nothing.
        repeat(100) { if (!vm.state.value!!.otpVerified) { idle(); Thread.sleep(20) } }
        assertEquals(true, vm.state.value!!.otpVerified)
    }
}
