/*
 * Shows a notification's description and routes taps on its close button through a ClickRouter
 * built with this holder and code 2.
 */
package notification.ui

import app.callbacks.ClickRouter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import notification.NotificationFeedItem

internal class NotificationViewHolder(
    private val binding: NotificationBinding,
    adapterMessageCallback: MessageCallback,
) : BaseViewHolder(binding.root, adapterMessageCallback) {

    init {
        // Set once in init, so rebinding the holder to other items does not add listeners.
        binding.closeButton.setOnClickListener(ClickRouter(this, 2))
    }

    override fun bind(data: Any) {
        // Throws ClassCastException if the adapter passes anything other than a
        // NotificationFeedItem.
        setNotificationState(data as NotificationFeedItem)
    }

    private fun setNotificationState(notification: NotificationFeedItem) = with(binding) {
        description.text = notification.description
    }

    companion object
}
