/*
 * Lets a list diff its location rows, so a place that keeps its id but changes its fields is
 * redrawn in place rather than removed and added again.
 */
package app.createpost.ui

import androidx.recyclerview.widget.DiffUtil
import app.location.LocationItem

class LocationDiffCallback : DiffUtil.ItemCallback<LocationItem>() {

    // Identity is the location id; full equality decides whether the row redraws.
    override fun areItemsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean = oldItem == newItem
}
