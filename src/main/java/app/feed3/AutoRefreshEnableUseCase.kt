/*
 * Runs a repeating auto-refresh loop in the caller's scope, where each pass waits out the rest of
 * the refresh interval and then calls the prefetch callback. Enabling starts the loop only if none
 * is active, and disabling cancels it.
 */
package app.feed3

import app.preferences.LocalStorage
import app.usecase.UseCase
import com.valbeto.features.feed.data.NewsFeedConfig
import com.valbeto.features.feed.domain.AutoRefreshEnableData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class AutoRefreshEnableUseCase(
    // Replaced when the server's config names another interval (AutoRefreshRepoEventHandler.setConfig).
    var newsFeedConfig: NewsFeedConfig,
    private val newsFeedPreferenceStorage: LocalStorage,
    defaultCoroutineDispatcher: CoroutineDispatcher,
) : UseCase<AutoRefreshEnableData>(defaultCoroutineDispatcher) {
    /**
     * Kept so that repeat enables don't start a second loop and disabling can cancel this one.
     */
    private var refreshJob: Job? = null

    override suspend fun doExecute(params: AutoRefreshEnableData) {
        enableAutoRefresh(params)
    }

    suspend fun enableAutoRefresh(enableData: AutoRefreshEnableData) {
        Timber.d("enableAutoRefresh: $enableData")

        var refreshTimestamp = newsFeedPreferenceStorage.lastVisitTime.first()

        // With a visit at 10,000, a last refresh at 2,000 and a 5,000 ms interval, the gap of
        // 8,000 exceeds the interval, so counting starts at 2,000; a zero refresh time is ignored.
        val lastRefresh = newsFeedPreferenceStorage.lastRefreshTime.first()

        // Start from the last refresh when it lies more than one refresh interval back
        if (lastRefresh != 0L && (refreshTimestamp - lastRefresh) > newsFeedConfig.screenAutoRefreshThresholdInMs) {
            Timber.d("Using last refresh time as refresh timestamp")
            refreshTimestamp = lastRefresh
        }

        Timber.d("Refresh timestamp: $refreshTimestamp")

        if (enableData.enable) {
            val currentJob = refreshJob
            if (currentJob == null || !currentJob.isActive) {
                refreshJob = enableData.viewModelScope.launch {
                    while (true) {
                        // No stored timestamp yet: the first pass only records one
                        val isFirst = refreshTimestamp == 0L
                        val timeSinceLast = System.currentTimeMillis() - refreshTimestamp
                        // True once more than the prefetch threshold has passed, or while a forced
                        // refresh is pending.
                        val shouldPrefetch =
                            !(timeSinceLast <= newsFeedConfig.preFetchTriggerThresholdInMs && !enableData.forceRefresh)
                        // With 120,000 ms elapsed and a 300,000 ms interval the wait is 180,000
                        // ms; an overdue pass or a first pass waits zero.
                        val waitTime =
                            if (timeSinceLast < newsFeedConfig.screenAutoRefreshThresholdInMs) {
                                newsFeedConfig.screenAutoRefreshThresholdInMs - timeSinceLast
                            } else {
                                0L
                            }

                        Timber.d("Next auto refresh in ${waitTime / 1000}s, interval ${newsFeedConfig.screenAutoRefreshThresholdInMs}")

                        Timber.v("Force refresh: ${enableData.forceRefresh}")

                        if (!enableData.forceRefresh) {
                            delay(waitTime)
                        } else {
                            // Cleared on the shared data object, so a forced refresh skips only
                            // one wait.
                            enableData.forceRefresh = false
                        }

                        refreshTimestamp = System.currentTimeMillis()

                        // A first pass only records the time, so the first prefetch comes one full
                        // interval later.
                        if (!isFirst) {
                            enableData.initiatePreFetch(shouldPrefetch)

                            Timber.d("Auto refresh triggered")
                        }
                    }
                }
            }
        } else {
            val currentJob = refreshJob
            // Disabling cancels the loop, which ends a pending delay at once.
            if (currentJob != null && currentJob.isActive) {
                currentJob.cancel()
            }
        }
    }
}
