package app.feed

import notification.NotificationFeedItem
import util.getOrNull

class DelayedEmitter(
    private val viewModel: NewsFeedViewModel,
    private val config: NotificationFeedItem,
) {
    suspend fun emit() {
        // The result is dropped; a failure yields null and is ignored.
        viewModel.listing.execute(config.id).getOrNull()
    }
}
