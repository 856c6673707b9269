/*
 * Hands the feed screen a freshly built auto-refresh handler, wired to the feed repository, its
 * preference storage and the enable check.
 */
package usecase

import androidx.paging.AutoRefreshRepoEventHandler
import app.feed2.FeedRepository
import app.feed3.AutoRefreshEnableUseCase
import com.valbeto.features.feed.domain.NewsFeedAutoRefreshUseCaseData

/** Gives the feed screen its auto-refresh handler, bound to the screen's scope. */
class NewsFeedAutoRefreshUseCase(
    private val feedRepository: FeedRepository,
    private val autoRefreshEnableUseCase: AutoRefreshEnableUseCase,
) {
    /**
     * Nothing is cached: every invoke builds a new handler and takes only the scope out of the
     * passed data.
     */
    operator fun invoke(data: NewsFeedAutoRefreshUseCaseData) = AutoRefreshRepoEventHandler(
        feedRepository,
        autoRefreshEnableUseCase,
        feedRepository.newsFeedPreferenceStorage,
        data.viewModelScope,
    )
}
