/*
 * Calls the dismissal endpoint and turns its outcome into a ViewState: SuccessResult when it
 * returns, ExceptionResult for any other exception.
 */
package notification

import kotlinx.coroutines.CancellationException
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

/** Dismisses one notification of the feed's header on the server. */
class ClearNotificationUseCase(private val api: NotificationFeedApi) {
    suspend fun execute(id: Long): ViewState<Unit> = try {
        api.clearNotification(id)
        SuccessResult(Unit)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting a failure.
        throw e
    } catch (e: Exception) {
        ExceptionResult(e)
    }
}
