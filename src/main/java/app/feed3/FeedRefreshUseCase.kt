/*
 * Asks the repository to refresh the feed; the execute path and a direct refreshFeed call both
 * reach the same repository call.
 */
package app.feed3

import app.feed2.FeedRepository
import app.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class FeedRefreshUseCase(
    private val feedRepository: FeedRepository,
    coroutineDispatcher: CoroutineDispatcher
): UseCase<Unit>(coroutineDispatcher) {
    override suspend fun doExecute(params: Unit) {
        refreshFeed()
    }

    suspend fun refreshFeed(){
        feedRepository.refreshFeed()
    }
}
