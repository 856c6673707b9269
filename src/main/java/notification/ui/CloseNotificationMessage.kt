package notification.ui

import app.feed.adapter.AdapterMessage

/** The close button of the feed's notification header row. */
object CloseNotificationMessage : AdapterMessage
