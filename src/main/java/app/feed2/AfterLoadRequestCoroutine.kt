/*
 * Loads the page after the last stored cursor when paging reaches the end of the list, stores its
 * items, then deletes older cursor records. Reading the cursor and all database writes run on the
 * boundary's IO dispatcher, and each run reports its outcome to the paging callback.
 */
package app.feed2

import androidx.paging.PagingRequestHelper
import app.reporter.Logger2
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException

class AfterLoadRequestCoroutine(
  private val boundary: FeedBoundaryCallback,
  private val callback: PagingRequestHelper.Request.Callback,
) {
  suspend fun run() {
    try {
      val nextCursor =
        withContext(boundary.ioCoroutineDispatcher) { CursorInfoLoader(boundary)(this) }?.nextCursor

      // A missing or blank cursor means there is no further page, so the request is recorded as a
      // success, not a failure.
      if (nextCursor.isNullOrBlank()) {
        Timber.tag("NewsFeedBondryCall").d("onItemAtEndLoaded nextCursor is blank")
        callback.recordSuccess()
        return
      }

      val response = boundary.remoteDataSource.feedRemoteDataSource.api.getArticles(nextCursor)
      val data = response.data

      // An unchanged cursor from the server is treated as the end of the feed, so nothing is
      // stored.
      if (nextCursor == data.cursor) {
        Timber.tag("NewsFeedBondryCall").d("onItemAtEndLoaded cursor is same")
        callback.recordSuccess()
        return
      }

      // Items are stored before cursors are cleared, so only the new page's cursor remains
      // afterwards.
      withContext(boundary.ioCoroutineDispatcher) { FeedDataStorer(boundary, data)(this) }
      withContext(boundary.ioCoroutineDispatcher) { ClearCursorInfoCoroutine(boundary, data.cursor).run() }

      callback.recordSuccess()
    } catch (exception: CancellationException) {
      callback.recordFailure(exception)
      throw exception
    } catch (exception: Throwable) {
      Logger2.failure(
        "news_feed_exception",
        "onItemAtEndLoaded nextCursor is $exception.message",
        exception,
      )

      callback.recordFailure(exception)
    }
  }
}
