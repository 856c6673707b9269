/*
 * Holds a fixed list of load-state rows, counts and indexes only the visible ones, and builds
 * their view holders by view type. During construction each row is given a VisibleStateCounter, so
 * its changes reach onStateChanged. The top-level NetworkStateItem factory picks a full-list
 * Fetcher for kind 0 and a single-row Sender for any other kind.
 */
package app.feed.adapter

import android.view.ViewGroup

/**
 * The load-state rows shown above or below a list (the feed's footer); only rows whose state is
 * visible take a position. The list that shows them sets [onStateChanged] before any state is set.
 */
class NetworkStateAdapter(val items: List<NetworkStateItem>) {
    /** Told the row's index among the visible rows and whether it came, went or changed. */
    lateinit var onStateChanged: (Int, ReferralCallback) -> Unit

    init {
        // Each row reports through a counter that knows how many rows come before it.
        items.forEachIndexed { index, item -> item.onStateChanged = VisibleStateCounter(this, index) }
    }

    fun count(): Int = items.count { it.isVisible() }

    /**
     * Filters on every call, so position 0 is the first visible row even when earlier rows are
     * hidden. An index past the visible count throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): NetworkStateItem = items.filter { it.isVisible() }[position]

    fun hasViewType(viewType: Int): Boolean = items.any { it.type == viewType }

    /**
     * first throws NoSuchElementException when no row has this type, so check hasViewType before
     * calling it.
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): NetworkStateItemViewHolder =
        items.first { it.type == viewType }.createViewHolder(parent)
}


/** A load-state row: kind 0 fills the list (first load), any other kind is one row (more pages). */
fun NetworkStateItem(retryCallback: () -> Unit, kind: Int): NetworkStateItem =
    if (kind == 0) NetworkStateItem.Fetcher(retryCallback) else NetworkStateItem.Sender(retryCallback)
