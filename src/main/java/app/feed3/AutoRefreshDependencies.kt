/*
 * Turns the app-ready and isDFPSdkInitialized flags into AutoRefreshEnableData for the
 * auto-refresh use case. Readiness becomes the enable switch, so false cancels a running loop, and
 * isDFPSdkInitialized becomes forceRefresh, which skips the loop's first wait.
 */
package app.feed3

import app.feed2.FeedRepository
import com.valbeto.features.feed.domain.AutoRefreshEnableData
import com.valbeto.features.feed.domain.NewsFeedAutoRefreshUseCaseData
import androidx.paging.AutoRefreshRepoEventHandler

class AutoRefreshDependencies(
    val feedRepository: FeedRepository,
    val autoRefreshEnableUseCase: AutoRefreshEnableUseCase,
) {
    suspend fun combine(
        isAppReady: Boolean,
        isDFPSdkInitialized: Boolean,
        dependencies: AutoRefreshDependencies,
        eventHandler: AutoRefreshRepoEventHandler,
        useCaseData: NewsFeedAutoRefreshUseCaseData
    ) {
        val enableData = AutoRefreshEnableData(
            initiatePreFetch = eventHandler.getInitiatePreFetch(),
            viewModelScope = useCaseData.viewModelScope,
            enable = isAppReady,
            forceRefresh = isDFPSdkInitialized,
        )

        // Runs the use case held by the passed-in dependencies, not this instance's own property.
        dependencies.autoRefreshEnableUseCase.executeSafely(enableData)
    }
}
