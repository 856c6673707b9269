/*
 * Runs a full login against a separate backend process that the class starts on a free port and
 * points the app at. logIn drives the phone view model and then the OTP view model over the app's
 * own login repository, and it reads the OTP from the process's captured output. Each test then
 * checks what that login left in the app's session. Both tests share the one process and its log
 * for the whole class. The view models post their results to the Robolectric main looper, so every
 * wait pumps that looper.
 */
package app.login

import app.coroutine.flow.OnBoardingCompletedWriter
import android.os.Looper
import app.analytics.LoginTelemetry
import app.injection.IndexedProvider
import app.login.usecase.RequestOtpUseCase
import app.login.usecase.ResendOtpUseCase
import app.login.usecase.VerifyOtpUseCase
import app.login2.LoginViewModel
import app.login2.OtpViewModel
import app.login2.VerifiedUser
import app.login2.validateUserSuspend
import app.phone.PhoneNumberHolder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.onboarding.OnBoardingViewModel
import app.onboarding.ReferralCallback
import app.onboarding.ShowPostLoginScreen
import appmodule.AppModule
import combinedprovider.CombinedProvider
import com.valbeto.libraries.actions.data.features.OtpVerificationDeeplinkData
import coremodule.CoreModule
import kotlinx.coroutines.Dispatchers
import moduleprovider.ModuleProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import okhttp3.Request
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.FakeAndroidKeyStore
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Against the backend stand-in, on the app's own graph: the phone and OTP screens' view models
 * over the app's login repository (its Retrofit, serializers and stores), the OTP the stand-in
 * sent, the stored session, and the onboarding controller's decision. The screens themselves join
 * once the feed's hubs (ClickRouter, NextIdContinuation, FragmentBackPressedCallback) compile.
 */
@RunWith(RobolectricTestRunner::class)
class LoginWithStandInTest {

    companion object {
        private lateinit var backend: Process
        private lateinit var log: File

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            var root = File(System.getProperty("user.dir")).absoluteFile
            // Walks up from the working directory until it finds the folder holding the backend's
            // source, so the test runs from either the module or the repository root.
            while (!File(root, "stubs/backend/Backend.java").exists()) root = root.parentFile
            // Binding port 0 lets the OS pick a free port; the socket is closed at once so the
            // backend process can bind the same number.
            val port = ServerSocket(0).use { it.localPort }
            // Standard output and error both go to this file, and logIn later searches it for the
            // OTP.
            log = File.createTempFile("backend", ".log")
            // Uses the JVM that runs the tests and launches the single .java file directly in
            // source mode, so there is no separate compile step.
            val java = File(System.getProperty("java.home"), "bin/java").path
            backend = ProcessBuilder(java, "stubs/backend/Backend.java", port.toString()).directory(root)
                .redirectErrorStream(true).redirectOutput(log).start()
            // Polls every 200 ms for up to 60 s until the port accepts a connection; the check
            // also fails as soon as the process has exited, rather than waiting out the minute.
            val deadline = System.currentTimeMillis() + 60_000
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(System.currentTimeMillis() < deadline && backend.isAlive) { "backend stand-in did not start" }
                Thread.sleep(200)
            }
            // Set only once the port answers, and before any test builds the app's network
            // objects, so the app's backend URL already names this process.
            System.setProperty("reporter.backend.url", "http://127.0.0.1:$port")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // Ends the process after all tests; the log file is left in the temp directory.
            backend.destroy()
        }
    }

    /**
     * Runs the main looper's queued tasks every 20 ms until done holds or 10 s pass; on timeout it
     * just returns, and the caller's following !! or assertion reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Logs in as the OTP screen does, with the OTP the stand-in sent; returns the OTP screen's view model. */
    private fun logIn(): OtpViewModel {
        // Installed before the app graph's encrypted stores and session storage are reached.
        FakeAndroidKeyStore.install()
        // The app's own graph (DBReporterApplication's core component), as the login screens use it.
        val repository = AppStart.app.coreComponent.loginRepository()

        // The phone screen's view model, as LoginFragment builds it, asks the stand-in for an OTP.
        val login = LoginViewModel(
            PhoneNumberHolder(PhoneNumberUtil.getInstance()),
            RequestOtpUseCase(repository, Dispatchers.IO),
            LoginTelemetry(),
        )
        // The request runs on Dispatchers.IO and its result arrives through mutableUiState, hence
        // the wait below.
        runBlocking { validateUserSuspend(login, "+919876543210", "") }
        awaitMain { login.mutableUiState.value!!.loggingUserResult != null }
        // consume() takes the one-shot result; the cast fails the test unless the number was
        // accepted as a VerifiedUser.
        val sent = (login.mutableUiState.value!!.loggingUserResult!!.consume() as VerifiedUser).data
        assertEquals("+919876543210", sent.msisdn)

        // The log keeps growing across both tests, so the OTP is matched by this request's otpId
        // rather than by taking the last line.
        val otp = Regex("""(\d+) is your reporter login OTP \(otpId ${sent.otpId}\)""").find(log.readText())!!.groupValues[1]
        val verify = OtpViewModel(
            OtpVerificationDeeplinkData(msisdn = sent.msisdn, otpId = sent.otpId),
            VerifyOtpUseCase(repository, Dispatchers.IO),
            ResendOtpUseCase(repository, Dispatchers.IO),
            LoginTelemetry(),
            OnBoardingCompletedWriter(AppStart.app.coreComponent.encryptedStorage(), Dispatchers.IO),
        )
        verify.verifyOtp(otp)
        awaitMain { verify.state.value!!.otpVerified }
        // Stops the resend countdown so it doesn't keep posting to the main looper after logIn
        // returns.
        verify.timer?.cancel()
        return verify
    }

    @Test
    fun theOtpTheStandInSentLogsInAndTheControllerThenOpensTheFeed() {
        assertEquals(true, logIn().state.value!!.otpVerified)
        val component = AppStart.app.coreComponent

        // The stored session: the tokens the stand-in issued and the reporter.
        assertNotNull(component.deviceInfoProvider().authToken)
        // R1001 is the reporter id the backend process answers with for this number.
        assertEquals("R1001", component.deviceInfoProvider().reporterId)

        // The onboarding controller's view model, from its own provider graph, now opens the feed.
        val onBoarding = IndexedProvider(CombinedProvider(AppModule(component, 7), ModuleProvider(CoreModule(0), 4), 22), 5)
            .get() as OnBoardingViewModel
        // The decision arrives as a one-shot event, so it is consumed inside the wait and that
        // consumed value is what gets asserted.
        onBoarding.checkLoginStatus()
        var screen: Any? = null
        awaitMain { screen = onBoarding.screenState.value?.consume(); screen != null }
        assertEquals(ShowPostLoginScreen(ReferralCallback.NEWS_FEED), screen)
    }

    /** A signed-in call on the app's session network with an expired token is refreshed and repeated. */
    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRepeated() {
        // A full login first, so that the session holds the tokens the backend issued; only the
        // access token is spoiled afterwards.
        logIn()
        val component = AppStart.app.coreComponent
        component.deviceInfoProvider().authToken = "expired"
        // The raw call factory of the session Retrofit sends the request through the same client
        // the app's services use, with no API interface involved.
        val retrofit = component.sessionRetrofit()
        val code = retrofit.callFactory().newCall(
            Request.Builder().url(retrofit.baseUrl().resolve("/api/1.0/reporter/articles")!!).build(),
        ).execute().use { it.code }
        // A 200 alone doesn't show that a refresh happened; the changed token confirms that one
        // ran before the call was repeated.
        assertEquals(200, code)
        assertNotEquals("expired", component.deviceInfoProvider().authToken)
    }
}
