/*
 * Builds ReporterViewModel from use cases whose flows are empty, so none of its loads produce a
 * value that could overwrite the state. It then feeds an ExceptionResult straight into a
 * ResultStateCollector bound to that view model. After the main looper is idled, the state must be
 * an ErrorResult holding the very same throwable, compared by identity.
 */
package app.profile

import android.os.Looper
import app.profile.continuation.ReportDetail
import app.profile.continuation.ReportId
import app.profile.continuation.ReportRequest
import app.profile.continuation.ReporterLocation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import network.ErrorResult
import network.ExceptionResult
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The QR card's places: a failed load becomes the error state the screen shows (the loaded case: ReporterViewModelTest). */
@RunWith(RobolectricTestRunner::class)
class ResultStateCollectorTest {
    /**
     * Generic use case that emits nothing, letting the view model be built for any parameter and
     * result types without real work.
     */
    private class Unused<P, R> : SuspendUseCase<P, R>(Dispatchers.Unconfined) {
        override fun createFlow(parameters: P): Flow<Any?> = emptyFlow()
    }

    private val viewModel = ReporterViewModel(
        Unused<Unit, ReportId>(), Unused<Unit, String>(), Unused<ReportRequest, ReportDetail>(),
        Unused<Unit, List<ReporterLocation>>(), RuntimeEnvironment.getApplication(),
    )

    @Test
    fun aFailedLoadShowsTheError() = runBlocking {
        val failure = RuntimeException("no network")
        ResultStateCollector(viewModel).emit(ExceptionResult(failure))
        // Idling the main looper runs any update posted there before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((viewModel.state.value as ErrorResult).throwable === failure)
    }
}
