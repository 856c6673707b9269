package app.feed

import notification.NotificationFeedItem

class DelayedEmitter(
    private val viewModel: NewsFeedViewModel,
    private val config: NotificationFeedItem,
) {
    suspend fun emit() {
        // A failure yields null and is ignored; the header then keeps the item.
        viewModel.clearNotificationUseCase.execute(config.id).getOrNull() ?: return
        viewModel.errorEvent.value = viewModel.errorEvent.value?.filterNot { it.id == config.id }
    }
}
