/*
 * Loads the first feed page when the list is empty. It fetches the page, stores its items on the
 * IO dispatcher, then saves the page's cursor for later next-page loads. A store that returns no
 * items is treated as a failure. Every error is logged and reported to the paging callback, and
 * cancellation is also rethrown.
 */
package app.feed2

import androidx.paging.PagingRequestHelper
import app.reporter.Logger2
import network.DataNotFoundException
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ZeroItemsLoadCoroutine(
  private val boundary: FeedBoundaryCallback,
  private val callback: PagingRequestHelper.Request.Callback,
) {
  suspend fun run() {
    try {
      val response = boundary.remoteDataSource.fetchFeedApi()
      val data = response.data

      val contentList =
        withContext(boundary.ioCoroutineDispatcher) { FeedDataStorer(boundary, data)(this) }
      // Throwing here sends an empty or null stored result to the failure path below, so no cursor
      // is saved for it.
      if (contentList.isNullOrEmpty()) throw DataNotFoundException()

      // The cursor is saved only after items are stored, so a failed store leaves no cursor
      // behind. The first page has no previous cursor.
      withContext(boundary.ioCoroutineDispatcher) {
        SaveCursorInfoCoroutine(cursor = data.cursor, feedKey = null, boundary = boundary).run()
      }

      callback.recordSuccess()
    } catch (exception: CancellationException) {
      callback.recordFailure(exception)
      throw exception
    } catch (exception: Throwable) {
      Logger2.failure(
        "news_feed_exception",
        "onZeroItemsLoaded nextCursor is $exception.message",
        exception,
      )

      callback.recordFailure(exception)
    }
  }
}
