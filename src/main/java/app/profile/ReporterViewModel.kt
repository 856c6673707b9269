/*
 * Drives the QR referral card screen. Building the view model starts three loaders in
 * viewModelScope, each writing into uiState or resultState. The snapshot helpers run later, when
 * the screen asks for them, each in its own coroutine that is cancelled when the view model is
 * cleared.
 */
package app.profile

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.profile.continuation.ReportDetail
import app.profile.continuation.ReportId
import app.profile.continuation.ReportRequest
import app.profile.continuation.ReporterLocation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.launch
import network.ReferralUiState
import network.ResultLoading

/**
 * The QR referral card: loads the referral id and its QR, the reporter's name and locations, then
 * snapshots the card to save it to Downloads or share it.
 */
class ReporterViewModel(
    val reportIdUseCase: SuspendUseCase<Unit, ReportId>,
    val reportTitleUseCase: SuspendUseCase<Unit, String>,
    val reportDetailUseCase: SuspendUseCase<ReportRequest, ReportDetail>,
    val flowUseCase: SuspendUseCase<Unit, List<ReporterLocation>>,
    val context: Context,
) : ViewModel() {
    val uiState = MutableLiveData(
        ProfileQRReferralUIState(null, Event(""), Event(""), null, Event(""), Event(Unit)).also {
            // The first state carries no one-shot work: its events start consumed.
            it.localityLocations.consume()
            it.stateLocations.consume()
            it.toastMessage.consume()
            it.takeSnapshotEvent.consume()
        },
    )
    /**
     * Starts as ResultLoading, so an observer sees loading before any loader reports.
     */
    val resultState = MutableLiveData<ReferralUiState>(ResultLoading)

    /**
     * Read-only views of the two mutable holders, for observers; the helpers write through the
     * mutable ones.
     */
    val state: LiveData<ReferralUiState> = resultState
    val content: LiveData<ProfileQRReferralUIState> = uiState

    /**
     * Declared after uiState and resultState, so both are initialized before load runs. Kotlin
     * runs initializers in the order they are written, and a loader that runs at once would
     * otherwise find them null.
     */
    init {
        load()
    }

    fun load() {
        viewModelScope.launch { ReportIdLoader(this@ReporterViewModel).run() }
        viewModelScope.launch { ReportTitleLoader(this@ReporterViewModel).run() }
        viewModelScope.launch { ResultFlowCollector(this@ReporterViewModel).run() }
    }

    /** The card is drawn once its locations are shown; the snapshot follows after a short delay. */
    fun launchUpdate() {
        viewModelScope.launch { ResetStatusAfterDelay(this@ReporterViewModel).run() }
    }

    fun launchShareQrCode(bitmap: Bitmap) {
        viewModelScope.launch { SaveQrCodeToCache(this@ReporterViewModel, bitmap).run() }
    }

    fun launchSaveQrBitmap(bitmap: Bitmap) {
        // Unlike the other launchers, this one calls the suspend function saveQrBitmapJob directly
        // in the launched coroutine.
        viewModelScope.launch { saveQrBitmapJob(bitmap) }
    }
}
