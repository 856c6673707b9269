/*
 * Lets DiffUtil match URI items by hash code and treat matched items as unchanged only when they
 * are equal.
 */
package app.imagecrop

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil

class UriDiffCallback : DiffUtil.ItemCallback<Uri>() {
    override fun areItemsTheSame(oldItem: Uri, newItem: Uri) =
        oldItem.hashCode() == newItem.hashCode()


    override fun areContentsTheSame(oldItem: Uri, newItem: Uri) = oldItem == newItem
}
