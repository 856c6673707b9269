/*
 * Holds the feed's auto-refresh state as a StateFlow the screen observes, and drives the use case
 * with getInitiatePreFetch's callback inside AutoRefreshEnableData. preFetch fills the
 * repository's transient page and moves the state to Pending or Error.
 * updateFetchedAutoRefreshData then commits the page through refreshFeed and moves the state to
 * Loaded or back to NoUpdate.
 */
package androidx.paging

import app.base.Event
import app.feed.UiText
import app.feed2.FeedRepository
import app.feed3.AutoRefreshEnableUseCase
import app.preferences.LocalStorage
import com.valbeto.features.feed.domain.AutoRefreshEnableData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The feed's auto refresh (the project's own class, no paging release holds it): the refresh loop
 * of AutoRefreshEnableUseCase fetches the newest page into the repository's transient holder and
 * offers it (Pending, the screen's update button); the screen then stores it (Loaded).
 */
class AutoRefreshRepoEventHandler(
    private val feedRepository: FeedRepository,
    private val autoRefreshEnableUseCase: AutoRefreshEnableUseCase,
    private val newsFeedPreferenceStorage: LocalStorage,
    private val scope: CoroutineScope,
) {
    /**
     * Starts at NoUpdate with no item count.
     */
    val autoRefreshState = MutableStateFlow(RefreshEventData(RefreshDataState.NoUpdate))

    /**
     * One buffered slot lets tryEmit succeed without suspending while a collector is busy; with no
     * replay, a collector that subscribes late misses earlier events.
     */
    val snackbar = MutableSharedFlow<Event<UiText>?>(extraBufferCapacity = 1)

    // Scrolling up turns the loop on, scrolling down or leaving the screen turns it off.
    // forceRefresh runs the loop's first pass at once (SetRefreshEnabledJob passes it on the first call).
    suspend fun setRefreshEnabled(enabled: Boolean, forceRefresh: Boolean = false) {
        // Each call builds a fresh prefetch callback bound to this handler's scope.
        autoRefreshEnableUseCase.executeSafely(
            AutoRefreshEnableData(getInitiatePreFetch(), scope, enabled, forceRefresh = forceRefresh),
        )
    }

    /** The interval the server's config names replaces the default one from the next pass on. */
    fun setConfig(refreshInterval: Long) {
        // copy keeps every other config field and replaces only the threshold.
        autoRefreshEnableUseCase.newsFeedConfig =
            autoRefreshEnableUseCase.newsFeedConfig.copy(screenAutoRefreshThresholdInMs = refreshInterval)
    }

    /**
     * The lambda launches preFetch in scope and returns at once, so the caller never suspends;
     * preFetch handles a failed fetch itself.
     */
    fun getInitiatePreFetch(): (Boolean) -> Unit = { shouldPrefetch -> scope.launch { preFetch(shouldPrefetch) } }

    /**
     * Fetches the newest page unless the last one is recent (shouldPrefetch false); a page waiting
     * in the holder is offered either way.
     */
    suspend fun preFetch(shouldPrefetch: Boolean) {
        if (shouldPrefetch) {
            try {
                feedRepository.feedTransientDataSource.feedData = feedRepository.fetchFeedApi().data
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope stops the coroutine instead
                // of showing up as a refresh error.
                throw e
            } catch (e: Exception) {
                // On failure the holder keeps whatever page it had, and this pass offers no
                // Pending.
                autoRefreshState.value = RefreshEventData(RefreshDataState.Error(e))
                return
            }
        }
        // With shouldPrefetch false nothing is fetched, yet an earlier page still waiting moves
        // the state to Pending; with no page held, the state stays as it was.
        if (feedRepository.feedTransientDataSource.feedData != null) {
            autoRefreshState.value = RefreshEventData(RefreshDataState.Pending)
        }
    }

    /** Stores the offered page; on success the refresh time is recorded for the loop. */
    suspend fun updateFetchedAutoRefreshData(): UpdateFetchedDataResponse {
        // The response's success flag picks the next state, and its numberOfItems travels with
        // Loaded: 12 new items gives RefreshEventData(Loaded, 12).
        val response = feedRepository.refreshFeed()
        if (response.isRefreshSuccessfully) {
            // The time is recorded only on success, so a failed refresh keeps the previous time.
            newsFeedPreferenceStorage.setLastRefreshTime(System.currentTimeMillis())
            autoRefreshState.value = RefreshEventData(RefreshDataState.Loaded, response.numberOfItems)
        } else {
            // A failed refresh returns to NoUpdate rather than Error, and the response still goes
            // back to the caller.
            autoRefreshState.value = RefreshEventData(RefreshDataState.NoUpdate)
        }
        return response
    }
}
