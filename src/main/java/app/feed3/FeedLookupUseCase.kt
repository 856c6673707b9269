/*
 * Returns the repository's flow for the one feed item keyed by the string argument; emissions are
 * nullable, so collectors must handle a missing item.
 */
package app.feed3

import app.feed2.FeedRepository
import app.usecase.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class FeedLookupUseCase(
    private val repository: FeedRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : FlowUseCase<String, FeedItem?>(coroutineDispatcher) {
    override fun createFlow(parameters: String): Flow<FeedItem?> {
        return repository.getFeedItem(parameters)
    }
}
