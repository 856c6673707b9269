/*
 * Fetches the notification history and wraps the list in a ViewState; execute gives one result and
 * invoke wraps it in a cold flow.
 */
package notification

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

/** Loads the feed's notifications (newest first); invoke loads them once per collection. */
class FetchNotificationUseCase(private val api: NotificationFeedApi) {
    suspend fun execute(): ViewState<List<NotificationFeedItem>> = try {
        // Unwraps the DTO's data.history; a response without a history field decodes to an empty
        // list.
        SuccessResult(api.getNotifications().data.history)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the collecting coroutine stops rather than emitting a
        // failure.
        throw e
    } catch (e: Exception) {
        ExceptionResult(e)
    }

    /**
     * params is not read; each collection makes a fresh request and emits exactly one value.
     */
    operator fun invoke(params: Unit): Flow<ViewState<List<NotificationFeedItem>>> = flow { emit(execute()) }
}
