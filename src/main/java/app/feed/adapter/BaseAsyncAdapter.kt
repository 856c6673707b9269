package app.feed.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list diffed off the main thread. A row's message comes back with the row's item to
 * [onBindViewHolder] (position, item, message). networkState is the load-state row the screen
 * drives; it is kept here for the screen.
 */
abstract class BaseAsyncAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val networkState: Any?,
) : ListAdapter<T, BaseViewHolder>(diffCallback) {

    // Messages from a position no longer in the list are dropped.
    private val messageCallback = MessageCallback { position, message ->
        if (position in 0 until itemCount) onBindViewHolder(position, getItem(position), message) else null
    }

    abstract fun getViewType(position: Int): Int

    abstract fun onBindViewHolder(position: Int, item: T, messageKey: AdapterMessage): Any

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int, messageCallback: MessageCallback): BaseViewHolder

    override fun getItemViewType(position: Int): Int = getViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createViewHolder(parent, viewType, messageCallback)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
