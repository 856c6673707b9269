/*
 * Holds the profile screen's state in LiveData fields and runs its work in viewModelScope. Each
 * job goes to a helper that receives the view model and writes back into its fields. Construction
 * starts three long-running collectors at once, which stop at the latest when the view model is
 * cleared. The public methods each start a one-off coroutine, so callers never wait on them.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.base.SessionTracker
import kotlinx.coroutines.launch
import app.profile.continuation.ReportDetail
import app.deeplink.DeeplinkIntent
import app.screen.ScreenInfo
import session.LogoutUtil
import usecase.FetchAppVersionUseCase
import usecase.FetchProfileUseCase
import usecase.GenerateQrCodeUseCase
import kyc.FetchKycStatusUseCase

class ProfileViewModel(
    val fetchAppVersionUseCase: FetchAppVersionUseCase,
    val fetchProfileUseCase: FetchProfileUseCase,
    val generateQrCodeUseCase: GenerateQrCodeUseCase,
    val logoutUtil: LogoutUtil,
    val screenInfo: ScreenInfo,
    val appInfo: SessionTracker,
    val fetchKycStatusUseCase: FetchKycStatusUseCase,
) : ViewModel() {
    val defaultPeriod = "MONTHLY"
    val navigationEvents = MutableLiveData<Event<DeeplinkIntent>>()
    /**
     * A read-only view of navigationEvents, the same object, for observers.
     */
    val navigationEventsLiveData: LiveData<Event<DeeplinkIntent>> = navigationEvents
    val appVersionLiveData = MutableLiveData<Any>()
    val profileDetailsLiveData = MutableLiveData<Any>()
    val profileLiveData = MutableLiveData<ReportDetail>()
    val logoutLiveData = MutableLiveData<Any>()
    val kycStatusLiveData = MutableLiveData<Any>()

    init {
        // The three launches run concurrently, so there is no set order among their first writes.
        viewModelScope.launch {
            ProfileEventsCollector(this@ProfileViewModel).collect()
        }
        viewModelScope.launch {
            ProfileConfigCollector(this@ProfileViewModel).collect()
        }
        viewModelScope.launch {
            HomeDataCollector(this@ProfileViewModel).collect()
        }
    }

    /** The retry of the profile's load. */
    fun launchData() {
        viewModelScope.launch {
            // Unlike HomeDataCollector, this uses collect, so each profile's HomeDataEmitter
            // finishes before the next one is handled.
            fetchProfileUseCase.asFlow(Unit).collect { HomeDataEmitter(this@ProfileViewModel, it).emit() }
        }
    }

    /** The confirmed logout. */
    fun fetchStatusType() {
        viewModelScope.launch {
            ProfileLogoutRunner(this@ProfileViewModel).run()
        }
    }

    /** Draws the QR of the reporter's link for the card. */
    fun fetchQRCode(link: String) {
        viewModelScope.launch {
            // The link is passed in as ProfileFetcher's userId, which it wraps in the QR request.
            ProfileFetcher(this@ProfileViewModel, link).fetch()
        }
    }

    /** The save button's job (ProfileReloader): the QR card opens to save itself to Downloads. */
    fun reload() {
        viewModelScope.launch {
            ProfileReloader(this@ProfileViewModel).reload()
        }
    }
}
