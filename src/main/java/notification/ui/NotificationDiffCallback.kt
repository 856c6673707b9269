package notification.ui

import androidx.recyclerview.widget.DiffUtil
import notification.NotificationFeedItem

/**
 * Compares two [NotificationFeedItem] instances: the same item by id, the same contents by equality.
 */
internal class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationFeedItem>() {

    /**
     * Matching ids let DiffUtil treat a changed item as an update in place rather than a remove
     * and insert.
     */
    override fun areItemsTheSame(
        oldItem: NotificationFeedItem,
        newItem: NotificationFeedItem,
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: NotificationFeedItem,
        newItem: NotificationFeedItem,
    ) = oldItem == newItem
}
