/*
 * Builds the feedback device report from real preference and auth classes and checks its exact
 * text. A fake keystore is installed before the DeviceInfoProvider is created, and the pre-login
 * uid is read back through PreLoginUidProvider, LoadAuthDataUseCase, AuthSuspendAction and
 * AuthRepository. An auth API that throws on refresh shows the report never needs a token refresh
 * to succeed. Device and app fields come from a fixed SessionTracker, and screen fields from the
 * configured qualifiers. All dispatchers are Unconfined, so executeSafely finishes inside
 * runBlocking on the test thread.
 */
package feedback.reporter

import android.app.Application
import app.base.SessionTracker
import app.prefs.DeviceInfoProvider
import auth.AuthApi
import auth.AuthRemoteDataSource
import auth.data.AuthRepository
import auth.token.PreLoginUidProvider
import auth.token.TokenType
import auth2.AuthSuspendAction
import auth2.LoadAuthDataUseCase
import com.valbeto.libraries.core.authentication.data.AuthApiRequestDTO
import com.valbeto.libraries.core.authentication.data.AuthApiResponseDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.SuccessResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.FakeAndroidKeyStore

/** The device report that goes into a feedback mail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
class FeedbackReportTest {
    private lateinit var prefs: DeviceInfoProvider

    /**
     * Fixed values whose text the expected report repeats word for word.
     */
    private val device = object : SessionTracker {
        override fun getDeviceInfo() = "Pixel 7"
        override fun getOsVersion() = "14"
        override fun getAppVersionName() = "2.3.1"
        override fun getAppVersionCode() = 231L
    }

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        prefs = DeviceInfoProvider(RuntimeEnvironment.getApplication())
    }

    private fun task(): FeedbackReportTask {
        val api = object : AuthApi {
            // Throws if called, so a report that tried to refresh a token would fail instead of
            // passing silently.
            override suspend fun refreshAccessToken(request: AuthApiRequestDTO, tokenType: TokenType): AuthApiResponseDTO =
                throw UnsupportedOperationException("no refresh in a report")
        }
        val repository = AuthRepository(prefs, AuthRemoteDataSource(api))
        val uid = PreLoginUidProvider(
            LoadAuthDataUseCase(repository, Dispatchers.Unconfined),
            AuthSuspendAction(repository, Dispatchers.Unconfined),
        )
        val builder = DbReportBuilder(uid, ScreenMetricProvider(RuntimeEnvironment.getApplication()), device)
        // Unconfined runs the task's work on the calling thread, so the result is ready without
        // any other dispatcher.
        return FeedbackReportTask(builder, Dispatchers.Unconfined)
    }

    @Test
    fun reportListsTheReporterDeviceAppAndScreen() = runBlocking {
        prefs.preLoginUid = "U-4711"
        val report = (task().executeSafely(Unit) as SuccessResult).data
        // Width 720 and height 1280 follow from the qualifiers: 360dp and 640dp at xhdpi's density
        // 2.0; every line ends in a space before its newline, and the report ends with a blank
        // line.
        assertEquals(
            "DB Reporter ID : U-4711 \n" +
                "Device Name : Pixel 7 \n" +
                "Android Version : 14 \n" +
                "App Version : 2.3.1 \n" +
                "App Version Code : 231 \n" +
                "Device Width (in px) : 720 \n" +
                "Device Height (in px) : 1280 \n" +
                "Screen Density : 2.0 \n\n",
            report,
        )
    }

    @Test
    fun aMissingReporterIdPrintsEmpty() = runBlocking {
        val report = (task().executeSafely(Unit) as SuccessResult).data
        // With no uid set, the value prints empty between the label's space and the trailing one,
        // leaving two spaces before the newline.
        assertEquals("DB Reporter ID :  \n", report.lineSequence().first() + "\n")
    }
}
