/*
 * Shows tags as one kind of row and turns a row's click message into the fragment's result. The
 * base adapter gets the shared diff callback and the network state. createViewHolder builds
 * ArticleTagViewHolder rows that know the selected id, and onBindViewHolder answers an
 * ArticleTagItemClick by handing back the clicked tag under "tag_selected".
 */
package app.createpost.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import app.media.model.Tag
import com.valbeto.features.post.ui.ArticleTagFragment

class ArticleTagAdapter(
    networkState: NetworkStateItem,
    private val callback: ArticleTagCallback,
    private val selectedId: Long?
) : BaseAsyncAdapter<Tag>(diffCallback, networkState) {

    override fun getViewType(position: Int): Int = 1

    /**
     * Any message other than ArticleTagItemClick throws, and callback must be an
     * ArticleTagFragment for the cast to succeed.
     */
    override fun onBindViewHolder(position: Int, item: Tag, message: AdapterMessage): Any =
        when (message) {
            is ArticleTagItemClick -> (callback as ArticleTagFragment).returnResult("tag_selected", item)
            else -> throw NoWhenBranchMatchedException()
        }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback
    ): BaseViewHolder {
        return when (viewType) {
            // Type 1 is the only type getViewType returns and the only one built here; any other
            // value throws.
            1 -> ArticleTagViewHolder(
                ConfigSink
                    .inflate(LayoutInflater.from(parent.context), parent), messageCallback, selectedId
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * The companion holds this one instance, and every adapter of this class uses it.
         */
        private val diffCallback = ArticleTagDiffCallback()
    }
}
