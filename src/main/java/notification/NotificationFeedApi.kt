/*
 * Retrofit declarations for reading and deleting the reporter's notifications, plus the
 * serializable wrappers the list arrives in.
 */
package notification

import kotlinx.serialization.Serializable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/** The notifications shown at the top of the feed, newest first, and their dismissal. */
interface NotificationFeedApi {
    @GET("/api/1.0/reporter/notifications")
    suspend fun getNotifications(): NotificationHistoryDTO

    /**
     * The id goes into the path, and the call returns no body.
     */
    @DELETE("/api/1.0/reporter/notifications/{id}")
    suspend fun clearNotification(@Path("id") id: Long)
}

@Serializable
data class NotificationHistoryDTO(val data: NotificationHistory)

/**
 * history defaults to empty, so a response that leaves it out still decodes.
 */
@Serializable
data class NotificationHistory(val history: List<NotificationFeedItem> = emptyList())
