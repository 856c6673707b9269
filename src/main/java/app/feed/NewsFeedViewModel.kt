/*
 * Backs the news feed screen. It takes the paged listing and the auto-refresh handler from their
 * use cases, and in init launches coroutines on viewModelScope. These collect the reporter lookup,
 * the config, the listing's refresh and page-load states and the auto-refresh events, and write
 * the results into LiveData that the screen observes. State is shared through those fields and
 * through the flags hasNewPost, isFirstRefreshEnable and isFeedLoading. Several steps run in job
 * and collector helpers that get this instance, and the listeners are launched before the first
 * refresh.
 */
package app.feed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.paging.PagedList
import androidx.lifecycle.viewModelScope
import com.valbeto.features.feed.domain.NewsFeedAutoRefreshUseCaseData
import app.base.Event
import app.feed3.RefreshTimestampUseCase
import app.notification.token.FcmTokenUploadTask
import app.post.usecase.invoke
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.features.feed.model.StoryItemData
import com.valbeto.libraries.core.login.ReporterInfo
import com.valbeto.libraries.core.network.NetworkStateData
import com.valbeto.libraries.core.stringer.ReporterType
import app.deeplink.DeeplinkIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import network.ResultLoading
import network.ViewState
import notification.NotificationFeedItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kyc.FetchKycStatusUseCase
import notification.ClearNotificationUseCase
import notification.FetchNotificationUseCase
import profile.ProfileTapTelemetryUseCase
import profile.ProfileTelemetryTrackerUseCase
import app.login.data.GetReporterInfoUseCase
import app.screen.ScreenInfo
import telemetry.ProfileTelemetry
import timber.log.Timber
import usecase.DeleteArticleUseCase
import usecase.FetchAndUpdateSyncDataUseCase
import usecase.GetConfigUseCase
import usecase.GetReporterTypeUseCase
import usecase.NewsFeedAutoRefreshUseCase
import usecase.NewsFeedUseCase
import app.kyc.KycStatus

/**
 * The use cases not marked private can be reached by the helpers that receive this instance, such
 * as SaveStoryJob, RefreshTriggerJob and LoadFeedJob.
 */
class NewsFeedViewModel(
    val screenInfo: ScreenInfo,
    newsFeedUseCase: NewsFeedUseCase,
    newsFeedAutoRefreshUseCase: NewsFeedAutoRefreshUseCase,
    private val getReporterInfoUseCase: GetReporterInfoUseCase,
    val deleteArticleUseCase: DeleteArticleUseCase,
    private val configFetchUseCase: GetConfigUseCase,
    val newsFeedLastVisitTimeUpdateUseCase: RefreshTimestampUseCase,
    private val registerTokenUsecase: FcmTokenUploadTask,
    private val getReporterTypeUseCase: GetReporterTypeUseCase,
    val fetchReporterConfigUseCase: FetchAndUpdateSyncDataUseCase,
    private val profileTelemetry: ProfileTelemetry,
    private val profileTelemetryTriggeredFetchUseCase: ProfileTelemetryTrackerUseCase,
    private val profileTelemetryTriggeredMarkUseCase: ProfileTapTelemetryUseCase,
    val clearNotificationUseCase: ClearNotificationUseCase,
    val fetchNotificationUseCase: FetchNotificationUseCase,
    val fetchKycStatusUseCase: FetchKycStatusUseCase,
    val appContext: Context,
) : ViewModel() {

    /**
     * The listing gets viewModelScope, which is cancelled when this view model is cleared; its
     * refresh function and its refreshState and networkState flows drive the listeners below.
     */
    val listing = newsFeedUseCase(viewModelScope)

    /**
     * Each pair keeps the mutable holder private and exposes it read-only; wrapping values in
     * Event lets an observer act on each signal once.
     */
    private val _pendingAction = MutableLiveData<Event<Boolean>>()
    val pendingAction: LiveData<Event<Boolean>> = _pendingAction
    private val _scrollToTopAction = MutableLiveData<Event<Boolean>>()
    val scrollToTopAction: LiveData<Event<Boolean>> = _scrollToTopAction
    private val _scrollToFirstVisiblePosition = MutableLiveData<Event<Boolean>>()
    val scrollToFirstVisiblePosition: LiveData<Event<Boolean>> = _scrollToFirstVisiblePosition
    private val _showNotificationPermissionAction = MutableLiveData<Event<Boolean>>()
    val showNotificationPermissionAction: LiveData<Event<Boolean>> = _showNotificationPermissionAction

    /**
     * Built on viewModelScope; its snackbar flow, setRefreshEnabled and setConfig are the only
     * ways this class talks to the auto refresh.
     */
    val autoRefreshEventHandler =
        newsFeedAutoRefreshUseCase(NewsFeedAutoRefreshUseCaseData(viewModelScope))

    // The initial events are consumed right away so they do not fire on first observe
    private val _uiState = MutableLiveData(
        NewsFeedUiState(
            showUpdateButton = false,
            scrollToTop = Event(false).apply { consume() },
            scrollToFirstVisiblePosition = Event(false).apply { consume() },
            showNotificationPermission = Event(false).apply { consume() },
            showEmptyState = false,
            kycStatus = KycStatus.VERIFIED,
        )
    )
    /**
     * Exposed as MutableLiveData, so outside code can write the same instance that fetchKycStatus
     * and onLoadingFinished update through copy.
     */
    val uiState: MutableLiveData<NewsFeedUiState> = _uiState

    // What the screen observes (FeedFragment): the refresh spinner, the greeting, the logout item,
    // the pages, the footer's load state, the notification header, the ui state and deeplinks.
    val toolbarState: LiveData<NetworkStateData?> = listing.refreshState.asLiveData()
    val screenState = MutableLiveData<ReporterInfo>()
    val scrollToTopSignal = MutableLiveData<Boolean>()
    val scrollToTopState = MutableLiveData<PagedList<FeedItem>>()
    val notificationPermissionSignal: LiveData<NetworkStateData?> = listing.networkState.asLiveData()
    val errorEvent = MutableLiveData<List<NotificationFeedItem>?>()
    /**
     * Returns the same LiveData object as uiState on every access.
     */
    val isInitialLoad: LiveData<NewsFeedUiState> get() = uiState
    val snackbarEvent = MutableLiveData<Event<DeeplinkIntent>>()
    // Where ViewModelStateCollector puts the refresh state (mode 0), the page-load state (mode 1)
    // and whether the reporter is on fixed and performance pay (its last mode).
    val networkStateLive = MutableLiveData<NetworkStateData?>()
    val referralLive = MutableLiveData<NetworkStateData?>()
    val stringerPayStatus = MutableLiveData<Boolean>()

    /** Set when create-post reports a new post; the next refresh(true) reloads the feed. */
    var hasNewPost = false

    /** True until SetRefreshEnabledJob first turns the auto refresh on or off. */
    var isFirstRefreshEnable = true

    /**
     * Takes each snackbar value from the auto-refresh handler, null included.
     */
    private val _pendingSnackbarMessage = MutableLiveData<Event<UiText>?>()
    val pendingSnackbarMessage: LiveData<Event<UiText>?>
        get() = _pendingSnackbarMessage
    private val _navigateAction = MutableLiveData<Event<String?>>()
    val navigateAction: LiveData<Event<String?>>
        get() = _navigateAction
    /**
     * Receives a LogOut action carrying the reporter id each time listenLoginLiveData finds a
     * reporter.
     */
    private val _loginAction = MutableLiveData<Event<BaseCardClickAction.Login>>()

    /**
     * Starts true and is cleared by onLoadingFinished, so only the first non-loading state from
     * either refreshState or networkState ends the initial load.
     */
    private var isFeedLoading: Boolean = true

    /**
     * The collectors are launched before refreshNewsFeed, so on viewModelScope's main dispatcher
     * each one runs to its first suspension and is subscribed before the first load starts.
     */
    init {
        listenAutoRefreshAndManualRefreshLiveData()

        listenToPagedListLiveData()
        listenLoginLiveData()
        listenToRefreshState()
        listenToNetworkState()

        listenToConfig()
        collectTokenRegister()
        collectIfReporterExist()

        refreshNewsFeed()
    }

    private fun listenToPagedListLiveData() {
        viewModelScope.launch { PagedListCollector(this@NewsFeedViewModel).collect() }
    }

    /**
     * scrollToTopSignal becomes true only when a reporter is found; screenState and the login
     * action are left untouched when the lookup gives null.
     */
    private fun listenLoginLiveData() {
        viewModelScope.launch {
            reporterInfo().collectLatest {
                scrollToTopSignal.value = it != null
                it?.let {
                    screenState.value = it          // the greeting reads a reporter, never null
                    _loginAction.value = Event(BaseCardClickAction.Login.LogOut(it.reporterId))
                }
            }
        }
    }
    /**
     * with makes snackbar below the handler's own flow; collectLatest drops a value still being
     * handled when a newer one arrives.
     */
    private fun listenAutoRefreshAndManualRefreshLiveData() = with(autoRefreshEventHandler) {
        viewModelScope.launch {
            snackbar.collectLatest {
                _pendingSnackbarMessage.value = it
            }
        }
        // The update button is shown only while an auto refresh is pending; a stored one scrolls to the top.
        viewModelScope.launch { AutoRefreshCollector(this@NewsFeedViewModel).collect() }

    }

    /**
     * Example: refresh(true) with hasNewPost set clears the flag, reloads the listing, then
     * enables the auto refresh. refresh(false) only disables the auto refresh and keeps hasNewPost
     * for the next upward scroll.
     */
    fun refresh(isScrollingUp: Boolean) {
        Timber.d("setRefreshStatus -> $isScrollingUp")
        if (isScrollingUp && hasNewPost) {
            hasNewPost = false
            listing.refresh()
        }
        viewModelScope.launch {
            autoRefreshEventHandler.setRefreshEnabled(isScrollingUp)
        }
    }

    /**
     * Only the refresh interval of a successful config reaches the handler, and each call launches
     * its own coroutine.
     */
    private fun onConfigFetch(
        success: ConfigDataSuccessed
    ) {
        viewModelScope.launch {
            autoRefreshEventHandler.setConfig(
                refreshInterval = success.refreshInterval,
            )
        }
    }

    /**
     * For a found reporter it starts the config, notification and KYC fetches on every emission.
     * Telemetry is sent only when the previous emission had no reporter, and isLoggedInNotified
     * then records whether this one had one.
     */
    private fun collectIfReporterExist() {
        viewModelScope.launch {
            var isLoggedInNotified = false
            reporterInfo().collectLatest {
                if (it != null) {
                    fetchAndUpdateReporterConfig()
                    startFetchNotificationWorker()
                    fetchKycStatus()
                    if (!isLoggedInNotified) {
                        Timber.d("NewUser")
                        profileTelemetryTriggeredFetchUseCase.markProfileCompletionStatus()
                        profileTelemetry.userLoggedIn(it.reporterName, from = TelemetryContract.Values.FROM_ONBOARDING)
                    }
                }
                isLoggedInNotified = it != null
            }
        }
    }


    /**
     * firstOrNull takes just the first value of the use case's flow, or null if the flow ends
     * without one.
     */
    private fun fetchKycStatus() {
        viewModelScope.launch {
            val result = fetchKycStatusUseCase.execute(Unit).firstOrNull()
            // Any other result leaves kycStatus as it was, which is VERIFIED until a status
            // arrives.
            if(result is KycStatus) {
                // copy keeps every other field; if _uiState holds null, it stays null.
                _uiState.value = _uiState.value?.copy(
                    kycStatus = result
                )
            }
        }
    }

    /**
     * Only an EXISTING reporter runs RefreshTriggerJob; a NEW reporter gets no config sync.
     */
    private fun fetchAndUpdateReporterConfig() {
        viewModelScope.launch {
            val reporterType = getReporterTypeUseCase.getReporterType()
            when(reporterType) {
                ReporterType.EXISTING -> {
                    RefreshTriggerJob(this@NewsFeedViewModel)()
                }
                ReporterType.NEW -> {}
            }

        }
    }


    /**
     * The config LiveData is turned into a flow. Only SUCCESS states go on, and their data must be
     * a ConfigDataSuccessed or the cast throws.
     */
    private fun listenToConfig() {
        viewModelScope.launch {
            configFetchUseCase().asFlow().collectLatest {
                if (it.state == ConfigState.SUCCESS) {
                    onConfigFetch(it.data as ConfigDataSuccessed)
                }
            }
        }

    }

    /**
     * Null states and ResultLoading are skipped; any other state ends the initial load if it is
     * still running.
     */
    private fun listenToRefreshState() {
        viewModelScope.launch {
            listing.refreshState.collectLatest {
                it?.let {
                    if (it.networkState != ResultLoading && isFeedLoading) {
                        onLoadingFinished()
                    }
                }
            }
        }
    }

    /**
     * Makes the same check on the page-load flow, so whichever of the two flows first leaves
     * loading ends the initial load.
     */
    private fun listenToNetworkState() {
        viewModelScope.launch {
            listing.networkState.collectLatest {
                it?.let {
                    if (it.networkState != ResultLoading && isFeedLoading) {
                        onLoadingFinished()
                    }
                }
            }
        }
    }

    /**
     * Runs the token upload once per view model in its own coroutine, without waiting on it.
     */
    private fun collectTokenRegister() {
        viewModelScope.launch {
            registerTokenUsecase()
        }
    }
    /**
     * The flag is cleared first, so this runs at most once. For example, if refreshState leaves
     * loading first, a later networkState result finds isFeedLoading false and skips it.
     */
    private fun onLoadingFinished() {
        isFeedLoading = false
        recordWidgetPostCache()
        // The first page stored the KYC state it carries (FeedRepository.fetchFeedApi); the read at
        // login found none on a first start.
        fetchKycStatus()
        // The screen scrolls on uiState's scrollToTop.
        _uiState.value = _uiState.value?.copy(scrollToTop = Event(true))
    }

    /**
     * Calling invoke() on the refresh property is the same call as listing.refresh() in refresh(),
     * but here it runs inside a coroutine.
     */
    private fun refreshNewsFeed() {
        viewModelScope.launch {
            listing.refresh.invoke()
        }
    }
    /**
     * Runs LoadFeedJob with this view model each time collectIfReporterExist sees a reporter.
     */
    private fun startFetchNotificationWorker() {
        viewModelScope.launch {
            LoadFeedJob(this@NewsFeedViewModel)()
        }
    }

    /** Records the time of this visit; the auto refresh counts its interval from it. */
    fun recordWidgetPostCache() {
        // The job is launched and not awaited, so callers return before the time is stored.
        viewModelScope.launch { RecordTimestampJob(this@NewsFeedViewModel)() }
    }

    /** Deletes the story (the screen asked first, see DialogClickListener). */
    suspend fun saveStory(story: StoryItemData) = SaveStoryJob(this, story)()

    // A failed lookup (signed out) reads as no reporter. The use case is a one-shot (doExecute).
    private fun reporterInfo(): Flow<ReporterInfo?> = flow { emit(getReporterInfoUseCase()) }

}
