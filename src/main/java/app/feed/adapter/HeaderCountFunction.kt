/*
 * Supplies the feed adapter's header row count, read again on every call.
 */
package app.feed.adapter

class HeaderCountFunction(
    private val adapter: FeedPagingAdapter,
) : () -> Int {
    override fun invoke(): Int {
        return adapter.headerAdapter.count()
    }
}
