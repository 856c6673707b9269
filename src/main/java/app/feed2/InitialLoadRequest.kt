/*
 * Adapts the first-page load to PagingRequestHelper. It launches ZeroItemsLoadCoroutine in the
 * boundary's scope, and that coroutine then reports to the callback.
 */
package app.feed2

import androidx.paging.PagingRequestHelper
import kotlinx.coroutines.launch

class InitialLoadRequest(private val boundary: FeedBoundaryCallback) : PagingRequestHelper.Request {
  override fun run(callback: PagingRequestHelper.Request.Callback) {
    boundary.scope.launch { ZeroItemsLoadCoroutine(boundary, callback).run() }
  }
}
