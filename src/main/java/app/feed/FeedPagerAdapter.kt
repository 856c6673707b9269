package app.feed

import app.feed.adapter.AdapterSlot
import app.feed.adapter.FeedPagingAdapter
import listeners.ItemListener
import notification.NotificationRepository
import notification.NotificationSource

/**
 * All instances share one diff callback, which holds no state.
 */
class FeedPagerAdapter(
    feedSource: NotificationRepository,
    header: AdapterSlot,
    footer: AdapterSlot,
    val callback: NotificationPreferences,
    val itemListener: ItemListener,
) :
    FeedPagingAdapter(
        DIFF_CALLBACK,
        header,
        footer,
    ) {
    /**
     * The repository is kept only through its NotificationSource type.
     */
    val feedSource: NotificationSource = feedSource

    companion object {
        @JvmField
        val DIFF_CALLBACK = FeedItemDiffCallback()
    }
}
