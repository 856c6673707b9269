/*
 * Maps a stored feed row to a FeedItem for the paged list, and blocks the calling thread while the
 * suspend parser runs.
 */
package app.feed2

import android.os.Looper
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import kotlinx.coroutines.runBlocking

class NewsFeedItemMapper(private val localDataSource: FeedLocalDataSource) :
  (NewsFeedInfoEntity) -> FeedItem {
  override fun invoke(entity: NewsFeedInfoEntity): FeedItem {
    // runBlocking on the main thread would freeze the UI, so a main-thread call fails at once.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw Exception("Should not be on main thread")
    }
    return runBlocking { ParseFeedItemCoroutine(entity, localDataSource).run() }
  }
}
