/*
 * Connects a paged list to network and database loading. An empty list starts the first-page load,
 * and reaching the last item starts the next-page load. Both requests go through one
 * PagingRequestHelper running on the IO dispatcher, which starts a request type only when none of
 * that type is running. Its status is exposed as a flow. loadNextJourney runs the same next-page
 * logic outside paging and turns the callback into a result.
 */
package app.feed2

import androidx.lifecycle.asFlow
import androidx.paging.PagedList
import androidx.paging.PagingRequestHelper
import androidx.paging.createStatusLiveData
import com.valbeto.features.feed.data.FeedData
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import timber.log.Timber

class FeedBoundaryCallback(
  val remoteDataSource: FeedRepository,
  val feedLocalDataSource: FeedLocalDataSource,
  val coroutineBody: FeedDataCollector,
  val scope: CoroutineScope,
  val ioCoroutineDispatcher: CoroutineDispatcher,
) : PagedList.BoundaryCallback<FeedItem>() {

  val requestHelper = PagingRequestHelper(ioCoroutineDispatcher.asExecutor())

  /**
   * The status of INITIAL and AFTER requests as a Flow, for observers such as loading or error
   * indicators.
   */
  val statusFlow = requestHelper.createStatusLiveData().asFlow()

  override fun onZeroItemsLoaded() {
    Timber.tag("NewsFeedBondryCall").d("onZeroItemsLoaded")
    requestHelper.runIfNotRunning(
      PagingRequestHelper.RequestType.INITIAL,
      InitialLoadRequest(this),
    )
  }

  override fun onItemAtFrontLoaded(itemAtFront: FeedItem) {}

  override fun onItemAtEndLoaded(itemAtEnd: FeedItem) {
    Timber.tag("NewsFeedBondryCall").d("onItemAtEndLoaded")
    requestHelper.runIfNotRunning(
      PagingRequestHelper.RequestType.AFTER,
      FeedPagingRequest(this),
    )
  }

  /** Stores a fetched page and its cursor; returns the stored rows. */
  suspend fun storeFeedData(feedResponse: FeedData): List<NewsFeedInfoEntity> =
    remoteDataSource.cacheFeedItems(feedResponse)

  /** Loads the page after the stored cursor (see AfterLoadRequestCoroutine). */
  suspend fun loadNextJourney(): JourneyState {
    // Set from the callback. Because run suspends until the request ends, this is read only after
    // the outcome is known. A cancelled run throws instead of returning a result.
    var failure: Throwable? = null
    AfterLoadRequestCoroutine(this, object : PagingRequestHelper.Request.Callback {
      override fun recordSuccess() {}

      override fun recordFailure(throwable: Throwable) {
        failure = throwable
      }
    }).run()
    return failure?.let { JourneyState.Failed(it) } ?: JourneyState.Match
  }
}
