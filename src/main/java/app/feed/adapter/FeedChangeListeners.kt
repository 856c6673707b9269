/*
 * Turns load-state row changes, reported by index among the visible header or footer rows, into
 * feed adapter positions and the matching notify call.
 */
package app.feed.adapter

/** Moves a header row change into the feed list's positions (header rows come first). */
class HeaderChangeListener(private val adapter: FeedPagingAdapter) : (Int, ReferralCallback) -> Unit {
    override fun invoke(position: Int, change: ReferralCallback) = adapter.notifyRow(position, change)
}

/** Moves a footer row change into the feed list's positions (after the header rows and the items). */
class FooterChangeListener(private val adapter: FeedPagingAdapter) : (Int, ReferralCallback) -> Unit {
    override fun invoke(position: Int, change: ReferralCallback) =
        adapter.notifyRow(adapter.itemCount - adapter.footerAdapter.count() + position, change)
}

internal fun FeedPagingAdapter.notifyRow(position: Int, change: ReferralCallback) = when (change) {
    ReferralCallback.INSERTED -> notifyItemInserted(position)
    ReferralCallback.REMOVED -> notifyItemRemoved(position)
    ReferralCallback.CHANGED -> notifyItemChanged(position)
}
