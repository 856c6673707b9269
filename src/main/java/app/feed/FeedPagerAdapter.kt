/*
 * Builds the feed paging adapter from the shared diff callback and the header and footer state
 * adapters. It keeps the image loader, notification callback and time formatter for its rows to
 * use.
 */
package app.feed

import app.feed.adapter.FeedPagingAdapter
import app.feed.adapter.NetworkStateAdapter
import app.image.ImageLoader
import app.time.RelativeTimeFormatter
import notification.NotificationCallback

class FeedPagerAdapter(
    imageLoader: ImageLoader,
    headerAdapter: NetworkStateAdapter,
    footerAdapter: NetworkStateAdapter,
    val notificationCallback: NotificationCallback,
    val relativeTimeFormatter: RelativeTimeFormatter,
) :
    FeedPagingAdapter(
        DIFF_CALLBACK,
        headerAdapter,
        footerAdapter,
    ) {
    /**
     * The story rows load their thumbnails through it.
     */
    val glideImageLoader: ImageLoader = imageLoader

    companion object {
        /**
         * Exposes the callback as a static field to Java callers.
         */
        @JvmField
        val DIFF_CALLBACK = FeedItemDiffCallback()
    }
}
