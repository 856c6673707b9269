package app.feed2

import base.BoundSuspendFunction
import com.valbeto.features.feed.data.FeedApiDTO
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity

/**
 * Fetches one feed page from the network and persists it; the constructor argument 6 is passed to
 * BoundSuspendFunction unchanged.
 */
class FeedPageWriter(val repository: FeedRepository) : BoundSuspendFunction(6) {

    override suspend fun fetchFromNetwork(): Any? = repository.fetchFeedApi()

    /**
     * The cast throws ClassCastException if fetchFromNetwork yields anything other than a
     * FeedApiDTO.
     */
    override suspend fun saveCallResult(item: Any?): Any? = invoke(item as FeedApiDTO)

    suspend fun invoke(feedApiResponse: FeedApiDTO): List<NewsFeedInfoEntity> {
        // Map feed items
        val feedItems = repository.modelMapperUtils.toFeedEntities(
            feedApiResponse.data,
        )

        // Create cursor info: the first page has no previous cursor; a blank cursor is the last page
        val cursorInfo = CursorInfoEntity(
            feedId = -1L,
            previousCursor = null,
            nextCursor = feedApiResponse.data.cursor,
            isEndReached = feedApiResponse.data.cursor.isBlank(),
            isStartReached = true,
        )

        // Save everything in a transaction
        repository.saveItemsWithCursor(feedItems, cursorInfo)

        // Returns the mapped entries even when the list was empty and nothing was written.
        return feedItems
    }

}
