/*
 * Exposes the repository's feed as a flow of item lists; it takes no input and adds no
 * transformation of its own.
 */
package app.feed3

import app.feed2.FeedRepository
import app.usecase.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class FeedFetchUseCase(
    private val feedRepository: FeedRepository,
    defaultCoroutineDispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<FeedItem>>(defaultCoroutineDispatcher) {
    override fun createFlow(parameters: Unit): Flow<List<FeedItem>> {
        return feedRepository.getFeed()
    }
}
