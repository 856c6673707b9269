/*
 * DiffUtil treats tags with equal ids as one entry. If their contents are not equal, that entry
 * counts as changed rather than removed and added.
 */
package app.createpost.ui

import androidx.recyclerview.widget.DiffUtil
import app.media.model.Tag

class ArticleTagDiffCallback : DiffUtil.ItemCallback<Tag>() {

    override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean = oldItem == newItem
}
