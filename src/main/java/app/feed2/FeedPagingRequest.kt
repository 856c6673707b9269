/*
 * Adapts the boundary callback's next-journey load to a paging helper request. The load runs in
 * the callback's scope, and only a Match result is recorded as success.
 */
package app.feed2

import androidx.paging.PagingRequestHelper
import kotlinx.coroutines.launch

class FeedPagingRequest(
    private val deeplinkUseCase: FeedBoundaryCallback,
) : PagingRequestHelper.Request {

    override fun run(callback: PagingRequestHelper.Request.Callback) {
        deeplinkUseCase.scope.launch {
            when (deeplinkUseCase.loadNextJourney()) {
                is JourneyState.Match -> {
                    callback.recordSuccess()
                }

                else -> {
                    // Every non-Match state ends up here, so the helper sees a failure.
                    callback.recordFailure(Exception("app.feed.data.FeedPagingRequest.run() failed"))
                }
            }
        }
    }
}
