/*
 * Builds a ListAdapter whose rows are the diffed items plus one extra state row at index
 * currentList.size, shown only when networkState is a visible NetworkStateItem. Row messages come
 * back through one shared MessageCallback, which calls the subclass's onBindViewHolder again with
 * the item now at that position. Changes to the state row become notify calls at the slot after
 * the items. Subclasses supply the view types, the view holders and the message handling.
 */
package app.feed.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list diffed off the main thread. A row's message comes back with the row's item to
 * [onBindViewHolder] (position, item, message). networkState is the load-state row the screen
 * drives; when it is a [NetworkStateItem] it is shown after the items while it is visible.
 */
abstract class BaseAsyncAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val networkState: Any?,
) : ListAdapter<T, BaseViewHolder>(diffCallback) {

    // Messages from a position no longer in the list are dropped.
    private val messageCallback = MessageCallback { position, message ->
        if (position in 0 until currentList.size) onBindViewHolder(position, getItem(position), message) else null
    }

    /**
     * Null when networkState is not a NetworkStateItem, and then the adapter never shows a state
     * row.
     */
    private val stateRow = networkState as? NetworkStateItem

    init {
        // The row sits after the items, so the list's own positions stay as the diff gives them.
        stateRow?.onStateChanged = { change ->
            when (change) {
                // The state row's index equals the item count: with 5 items it is inserted,
                // removed or changed at position 5.
                ReferralCallback.INSERTED -> notifyItemInserted(currentList.size)
                ReferralCallback.REMOVED -> notifyItemRemoved(currentList.size)
                ReferralCallback.CHANGED -> notifyItemChanged(currentList.size)
            }
        }
    }

    // The first items of a list that showed only the state row go in above it; a full redraw keeps
    // them in sight instead of scrolled off above the row the list was anchored to.
    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        if (stateRow?.isVisible() == true && previousList.isEmpty() && currentList.isNotEmpty()) notifyDataSetChanged()
    }

    /**
     * True only for the slot right after the last item, and only while the row is visible.
     */
    private fun isStateRow(position: Int) = stateRow != null && stateRow.isVisible() && position == currentList.size

    abstract fun getViewType(position: Int): Int

    abstract fun onBindViewHolder(position: Int, item: T, messageKey: AdapterMessage): Any

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int, messageCallback: MessageCallback): BaseViewHolder

    override fun getItemCount(): Int = currentList.size + if (stateRow?.isVisible() == true) 1 else 0

    /**
     * A subclass view type must not equal the state row's type, because onCreateViewHolder picks
     * the state row's holder by type alone.
     */
    override fun getItemViewType(position: Int): Int = if (isStateRow(position)) stateRow!!.type else getViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (stateRow != null && viewType == stateRow.type) stateRow.createViewHolder(parent) else createViewHolder(parent, viewType, messageCallback)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The state row binds the load state, while every other row binds its list item.
        if (isStateRow(position)) holder.bind(stateRow!!.state) else holder.bind(getItem(position))
    }
}
