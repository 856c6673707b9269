/*
 * Paged feed adapter whose rows are the header adapter's rows, then the paged feed items, then the
 * footer adapter's rows. Counts, view types, bind data and holder creation all use the same
 * position arithmetic. Items are offset by the header count, and footer rows are offset by the
 * header count plus the item count. The init block routes state changes from both state adapters
 * to listeners, and each registered data observer is wrapped with a function returning the live
 * header count. Holder creation casts this adapter to FeedPagerAdapter, so instances must be of
 * that subclass.
 */
package app.feed.adapter

import util.PendingMediaAdd
import androidx.collection.ArrayMap
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import bb.DebugFlags
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.features.feed.model.StoryFeedItem
import com.valbeto.features.feed.model.UnknownFeedItem
import app.feed.FeedItemDiffCallback
import app.feed.FeedPagerAdapter
import app.feed.NewsFeedPlaceholderViewHolder
import app.feed.StoryItemViewHolder

abstract class FeedPagingAdapter(
    diffCallback: FeedItemDiffCallback,
    val headerAdapter: NetworkStateAdapter,
    val footerAdapter: NetworkStateAdapter,
) : PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Kotlin runs initialisers in declaration order, so the listeners are installed before the
     * properties below exist.
     */
    init {
        headerAdapter.onStateChanged = HeaderChangeListener(this)
        footerAdapter.onStateChanged = FooterChangeListener(this)
    }

    private val headerCountProvider = HeaderCountFunction(this)
    /**
     * One handler serves every item holder. It resolves the row's item only when a message
     * arrives, so it keeps no per-row state.
     */
    private val actionHandler = FeedItemActionHandler(this)
    /**
     * Keys each caller's observer to its wrapper, because the wrapper is what the superclass
     * actually holds and must receive on unregister.
     */
    private val observerWrappers = ArrayMap<RecyclerView.AdapterDataObserver, AdapterObserverWrapper>()

    // Read by the rows' action handler to find the item behind a position.
    public override fun getItem(position: Int): FeedItem? = super.getItem(position)

    /**
     * For example, 1 header row, 20 loaded items and 1 footer row give 22.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + headerAdapter.count() + footerAdapter.count()
    }

    override fun getItemViewType(position: Int): Int {
        val headerCount = headerAdapter.count()
        val footerCount = footerAdapter.count()
        return when {
            // With 1 header row and 20 items, position 0 is the header, positions 1 to 20 are
            // items 0 to 19, and position 21 is footer row 0.
            headerCount != 0 && position < headerCount -> headerAdapter.getItem(position).type
            footerCount != 0 && position >= headerCount + super.getItemCount() ->
                footerAdapter.getItem(position - (headerCount + super.getItemCount())).type

            else -> {
                // A not yet loaded (null) item and any non-story item both get type 0, which
                // onCreateViewHolder maps to the placeholder holder.
                when (getItem(position - headerCount)) {
                    is StoryFeedItem -> 1
                    else -> 0
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as BaseViewHolder).let { viewHolder ->
            // trace only while a logger is installed
            if (DebugFlags.loggers.isNotEmpty()) {
                viewHolder.toString()
                PendingMediaAdd.log(2)
            }
            // The view type decides the data source: header and footer rows bind their network
            // state, and item rows bind feed data.
            val viewType = getItemViewType(position)
            viewHolder.bind(
                when {
                    // Headers come first, so the raw position is already the header index.
                    headerAdapter.hasViewType(viewType) -> headerAdapter.getItem(position).state
                    footerAdapter.hasViewType(viewType) -> {
                        footerAdapter.getItem(position - (headerAdapter.count() + super.getItemCount())).state
                    }

                    else -> {
                        when (val item = getItem(position - headerAdapter.count())) {
                            // Null and unknown items bind Unit. A story binds its data payload
                            // rather than the item itself.
                            null, is UnknownFeedItem -> Unit
                            is StoryFeedItem -> item.data
                            else -> item
                        }
                    }
                },
            )
        }
    }

    /**
     * The superclass's version of this overload falls through to the two-argument onBindViewHolder
     * above, so payloads get no partial rebind here.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        (holder as BaseViewHolder).let { viewHolder ->
            if (DebugFlags.loggers.isNotEmpty()) {
                viewHolder.toString()
                payloads.toString()
                PendingMediaAdd.log(2)
            }
            if (payloads.isEmpty()) {
                super.onBindViewHolder(viewHolder, position, payloads)
            } else {
                super.onBindViewHolder(viewHolder, position, payloads)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (DebugFlags.loggers.isNotEmpty()) {
            PendingMediaAdd.log(2)
        }
        return when {
            headerAdapter.hasViewType(viewType) -> headerAdapter.createViewHolder(parent, viewType)
            footerAdapter.hasViewType(viewType) -> footerAdapter.createViewHolder(parent, viewType)
            else -> {
                // Throws ClassCastException unless the concrete adapter is FeedPagerAdapter. The
                // cast supplies the image loader and time formatter that story holders need.
                val feedPagerAdapter = this as FeedPagerAdapter
                when (viewType) {
                    // Type 0 is the type getItemViewType gives to null and non-story items.
                    0 -> {
                        NewsFeedPlaceholderViewHolder.create(
                            parent,
                            actionHandler,
                        )
                    }

                    1 -> StoryItemViewHolder.create(
                        parent,
                        feedPagerAdapter.glideImageLoader,
                        actionHandler,
                        feedPagerAdapter.relativeTimeFormatter,
                    )

                    else -> throw IllegalArgumentException("view type $viewType currently not yet implemented")
                }
            }
        }
    }

    /**
     * Returning false lets RecyclerView drop a holder with transient state instead of forcing it
     * back into the pool.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        val feedViewHolder = holder as BaseViewHolder
        if (DebugFlags.loggers.isNotEmpty()) {
            feedViewHolder.toString()
            PendingMediaAdd.log(3)
        }
        return false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder).apply {
            super.onViewAttachedToWindow(this)
            if (DebugFlags.loggers.isNotEmpty()) {
                toString()
                PendingMediaAdd.log(2)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder).apply {
            if (DebugFlags.loggers.isNotEmpty()) {
                toString()
                PendingMediaAdd.log(2)
            }
            super.onViewDetachedFromWindow(this)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder).apply {
            if (DebugFlags.loggers.isNotEmpty()) {
                toString()
                PendingMediaAdd.log(2)
            }
            super.onViewRecycled(this)
        }
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // The wrapper, not the caller's observer, is registered with the superclass, and it
        // carries the header count provider.
        val wrapper = AdapterObserverWrapper(observer, headerCountProvider)
        observerWrappers[observer] = wrapper
        super.registerAdapterDataObserver(wrapper)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Throws if the observer was never registered or was already removed. Removing the map
        // entry lets the same observer be registered again later.
        val wrapper = requireNotNull(observerWrappers.remove(observer))
        super.unregisterAdapterDataObserver(wrapper)
    }
}
