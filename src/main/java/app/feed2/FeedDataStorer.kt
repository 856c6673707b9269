/*
 * Stores the feed response given at construction through the boundary callback's storeFeedData and
 * returns the rows that call yields.
 */
package app.feed2

import com.valbeto.features.feed.data.FeedData
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import kotlinx.coroutines.CoroutineScope

class FeedDataStorer(
    private val deeplinkUseCase: FeedBoundaryCallback,
    private val feedResponse: FeedData,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<NewsFeedInfoEntity> {
        return deeplinkUseCase.storeFeedData(feedResponse)
    }
}
