/*
 * Treats feed items with equal ids as the same row, and redraws a row only when old and new items
 * are not equal.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.valbeto.features.feed.model.FeedItem

class FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(
        oldItem: FeedItem,
        newItem: FeedItem,
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: FeedItem,
        newItem: FeedItem,
    ): Boolean = oldItem == newItem
}
