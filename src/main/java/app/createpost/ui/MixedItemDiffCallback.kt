/*
 * Decides for DiffUtil whether two media items are the same entry. Two local items, or two video
 * items, match on equal localUri or on a shared non-null url. Any other pair matches only on a
 * shared non-null url. Contents count as unchanged only when the items are equal.
 */
package app.createpost.ui

import androidx.recyclerview.widget.DiffUtil
import app.media.model.LocalMediaItem
import app.media.model.MediaItem
import app.media.model.VideoItem

class MixedItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        if (oldItem is LocalMediaItem && newItem is LocalMediaItem) {
            return oldItem.localUri == newItem.localUri || (oldItem.url != null && oldItem.url == newItem.url)
        }
        if (oldItem is VideoItem && newItem is VideoItem) {
            return oldItem.localUri == newItem.localUri || (oldItem.url != null && oldItem.url == newItem.url)
        }
        // For example, a LocalMediaItem and a VideoItem with the same localUri and null urls are
        // different entries.
        return oldItem.url != null && oldItem.url == newItem.url
    }

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return oldItem == newItem
    }
}
