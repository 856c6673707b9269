/*
 * Supplies the feed's placeholder row: create inflates item_story_placeholder into the parent
 * without attaching it and hands the callback to BaseViewHolder. bind ignores its data, so the
 * row's look comes only from that layout.
 */
package app.feed

import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valbeto.features.feed.R

class NewsFeedPlaceholderViewHolder(itemView: View, callback: MessageCallback) :
    BaseViewHolder(itemView, callback) {

    /**
     * Do nothing because this is a placeholder view holder.
     */
    override fun bind(data: Any) {
    }

    companion object {
        fun create(parent: ViewGroup, callback: MessageCallback) = NewsFeedPlaceholderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_story_placeholder, parent, false),
            callback,
        )
    }
}
