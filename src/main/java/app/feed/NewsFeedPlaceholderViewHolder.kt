package app.feed

import app.feed.adapter.BaseViewHolder
import adapter.Callback
import android.view.View
import model.FeedPayload

/**
 * Used for placeholder rows. It keeps no per-item state.
 */
class NewsFeedPlaceholderViewHolder(itemView: View, callback: Callback) :
    BaseViewHolder<FeedPayload>(itemView, callback) {

    /**
     * Do nothing because this is a placeholder view holder.
     */
    override fun bind(data: FeedPayload) {
    }

    companion object
}
