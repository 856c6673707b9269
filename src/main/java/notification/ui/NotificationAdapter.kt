/*
 * Shows notification feed items in a list with a single view type, 1. createViewHolder inflates a
 * NotificationBinding and returns a NotificationViewHolder wired to the adapter's message
 * callback. When a holder sends CloseNotificationMessage, onBindViewHolder takes the feed screen's
 * view model and launches a DelayedEmitter for that item in the view model's scope. List updates
 * are diffed with one shared NotificationDiffCallback.
 */
package notification.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.feed.adapter.AdapterMessage
import app.feed.adapter.AdapterOptions
import app.feed.adapter.EmptyUnitProvider
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.DelayedEmitter
import com.valbeto.features.feed.FeedFragment
import kotlinx.coroutines.launch
import notification.NotificationCallback
import notification.NotificationFeedItem

internal class NotificationAdapter(
    private val callback: NotificationCallback,
) : BaseAsyncAdapter<NotificationFeedItem>(DIFF_CALLBACK, AdapterOptions(EmptyUnitProvider, 1)) {

    /**
     * Every position maps to 1, the only type createViewHolder accepts. Adding a second layout
     * means changing both methods together.
     */
    override fun getViewType(position: Int): Int {
        return 1
    }

    /**
     * Returns Unit for the one handled message. Any other message throws, so new messages must be
     * added to this when.
     */
    override fun onBindViewHolder(position: Int, item: NotificationFeedItem, message: AdapterMessage): Any {
        when (message) {
            CloseNotificationMessage -> {
                // The callback is the feed screen; its view model handles the item
                val viewModel = (callback as FeedFragment).viewModel
                // The coroutine runs in viewModelScope, so it continues after this call returns
                // and stops when the view model is cleared.
                viewModel.viewModelScope.launch { DelayedEmitter(viewModel, item).emit() }
            }
            else -> throw IllegalArgumentException("message $message currently not yet implemented")
        }
        return Unit
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback,
    ): BaseViewHolder {
        // Any viewType other than 1 throws. That cannot happen while getViewType always returns 1.
        return when (viewType) {
            1 -> {
                val notificationBinding =
                    NotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NotificationViewHolder(
                    binding = notificationBinding,
                    adapterMessageCallback = messageCallback,
                )
            }
            else -> throw IllegalArgumentException("view type $viewType currently not yet implemented")
        }
    }

    companion object {
        /**
         * One instance serves every adapter, since the callback keeps no state.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<NotificationFeedItem> =
            NotificationDiffCallback()
    }
}
