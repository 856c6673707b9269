/*
 * Turns one stored feed row into a FeedItem, using the display date formatter from the local data
 * source.
 */
package app.feed2

import app.reporter.Logger2
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.features.feed.model.UnknownFeedItem
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity

class ParseFeedItemCoroutine(
  private val entity: NewsFeedInfoEntity,
  private val localDataSource: FeedLocalDataSource,
) {
  suspend fun run(): FeedItem =
    try {
      FeedItemLoader.loadFeedItem(entity, localDataSource.displayDateFormatter)
    } catch (exception: Exception) {
      // A row that fails to parse is logged and replaced by an UnknownFeedItem, so one bad row
      // does not break loading the rest of the list.
      Logger2.failure(
        "news_feed_exception",
        "feed item $entity parsing failed with exception ${exception.message}",
        exception,
      )
      UnknownFeedItem("0")
    }
}
