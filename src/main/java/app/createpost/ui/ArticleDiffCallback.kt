/*
 * Tells a RecyclerView list differ that two LocationItem rows are the same entry when their ids
 * match, and unchanged when the whole objects are equal.
 */
package app.createpost.ui

import androidx.recyclerview.widget.DiffUtil
import app.location.LocationItem

internal class ArticleDiffCallback : DiffUtil.ItemCallback<LocationItem>() {

    override fun areItemsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean {
        return oldItem == newItem
    }
}
