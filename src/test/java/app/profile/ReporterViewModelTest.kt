/*
 * Drives ReporterViewModel with four inline use cases on Dispatchers.Unconfined: a fixed report
 * id, a fixed name, a detail lookup that records every id it receives, and a location flow with
 * one locality repeated. The first test waits for the QR response and the name, then checks how
 * locations are joined into text. The second test asks for a snapshot through launchUpdate, saves
 * a bitmap and reads the toast. State fields are one-shot events read with consume, and waitFor
 * pumps the main looper between checks.
 */
package app.profile

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.profile.continuation.ReportDetail
import app.profile.continuation.ReportId
import app.profile.continuation.ReportRequest
import app.profile.continuation.ReporterLocation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import network.ResultIdle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReporterViewModelTest {
    /**
     * Collects each id passed to the detail use case, so the test can show the lookup ran once,
     * with the id from the first use case.
     */
    private val requested = mutableListOf<String>()

    private fun viewModel() = ReporterViewModel(
        object : SuspendUseCase<Unit, ReportId>(Dispatchers.Unconfined) {
            override suspend fun doExecute(parameters: Unit) = ReportId("R-42")
        },
        object : SuspendUseCase<Unit, String>(Dispatchers.Unconfined) {
            override suspend fun doExecute(parameters: Unit) = "Asha"
        },
        object : SuspendUseCase<ReportRequest, ReportDetail>(Dispatchers.Unconfined) {
            override suspend fun doExecute(parameters: ReportRequest): ReportDetail {
                requested += parameters.id
                return ReportDetail("http://127.0.0.1/qr/${parameters.id}.png", "Join with ${parameters.id}")
            }
        },
        object : SuspendUseCase<Unit, List<ReporterLocation>>(Dispatchers.Unconfined) {
            // Returns a ready flow instead of implementing doExecute, so the locations come
            // through SuspendUseCase's flow path in one emission.
            override fun createFlow(parameters: Unit): Flow<Any?> = flowOf(
                listOf(
                    ReporterLocation("Andheri", "Maharashtra"),
                    ReporterLocation("Andheri", "Maharashtra"),
                    ReporterLocation("Indore", "Madhya Pradesh"),
                ),
            )
        },
        ApplicationProvider.getApplicationContext(),
    )

    /**
     * Advances the main looper 100 ms per round for up to 200 rounds, about 20 seconds of looper
     * time; on timeout it returns quietly and the asserts after it fail.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun cardLoadsTheReferralQrNameAndLocations() {
        val vm = viewModel()
        waitFor { vm.uiState.value!!.qrCodeResponse != null && vm.uiState.value!!.reporterName != null }
        val state = vm.uiState.value!!
        // Exactly one request, carrying R-42 from the first use case, shows that the detail lookup
        // is fed by the id use case.
        assertEquals(listOf("R-42"), requested)
        assertEquals("Join with R-42", state.qrCodeResponse!!.text)
        assertEquals("Asha", state.reporterName)
        // Localities keep duplicates; states are listed once each.
        assertEquals("Andheri, Andheri, Indore", state.localityLocations.consume())
        assertEquals("Maharashtra, Madhya Pradesh", state.stateLocations.consume())
        assertEquals(ResultIdle, vm.resultState.value)
    }

    @Test
    fun snapshotIsSavedToDownloads() {
        val vm = viewModel()
        // launchUpdate raises the take-snapshot event; the test consumes it as the screen would,
        // then hands over the bitmap itself.
        vm.launchUpdate()
        waitFor { vm.uiState.value!!.takeSnapshotEvent.handled.not() }
        assertEquals(Unit, vm.uiState.value!!.takeSnapshotEvent.consume())

        // A small 64 by 64 RGB_565 bitmap is enough here, since only the toast after saving is
        // checked.
        vm.launchSaveQrBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.RGB_565))
        waitFor { vm.uiState.value!!.toastMessage.handled.not() }
        assertEquals("QR code saved to Downloads", vm.uiState.value!!.toastMessage.consume())
    }
}
