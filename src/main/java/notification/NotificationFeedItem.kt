/*
 * Serializable notification entry holding a type, a numeric id and a description.
 */
package notification

import kotlinx.serialization.Serializable

@Serializable
data class NotificationFeedItem(
    val type: String,
    val id: Long,
    val description: String
)
