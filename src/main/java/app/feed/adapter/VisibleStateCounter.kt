/*
 * Counts the visible items among the adapter's first limit items and passes that count with the
 * change kind to the adapter.
 */
package app.feed.adapter

import adapters.BaseStateAdapter

class VisibleStateCounter(
    private val adapter: BaseStateAdapter,
    private val limit: Int,
) : (ReferralCallback) -> Unit {
    override fun invoke(state: ReferralCallback) {
        var count = 0
        // subList throws if limit exceeds the item count.
        adapter.items.subList(0, limit).forEach {
            if (it.isVisible()) {
                count++
            }
        }
        adapter.onStateChanged(count, state)
    }
}
