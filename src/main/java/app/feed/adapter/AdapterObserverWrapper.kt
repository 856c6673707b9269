/*
 * Forwards every change of the paged list to another observer, shifting each position by the
 * header count. The count comes from a lambda read on every call, so header rows added or removed
 * later still give the right offset. For example, with two header rows an insert of three items at
 * 0 is reported at 2.
 */
package app.feed.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the paged list's changes on to [observer] with the header rows added to each position,
 * as the paged items sit after them in the joined list.
 */
class AdapterObserverWrapper(
    private val observer: RecyclerView.AdapterDataObserver,
    private val headerCount: () -> Int,
) : RecyclerView.AdapterDataObserver() {
    /**
     * A full refresh carries no positions, so it is passed on unshifted.
     */
    override fun onChanged() = observer.onChanged()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
        observer.onItemRangeChanged(positionStart + headerCount(), itemCount)

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
        observer.onItemRangeChanged(positionStart + headerCount(), itemCount, payload)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
        observer.onItemRangeInserted(positionStart + headerCount(), itemCount)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
        observer.onItemRangeRemoved(positionStart + headerCount(), itemCount)

    /**
     * Both ends of a move are shifted by the same header count.
     */
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
        observer.onItemRangeMoved(fromPosition + headerCount(), toPosition + headerCount(), itemCount)
}
