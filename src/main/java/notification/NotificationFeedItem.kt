package notification

/**
 * One item of a notification feed, identified by id.
 */
data class NotificationFeedItem(
    val type: String,
    val id: Long,
    val description: String
)
