package app.feed2

import com.valbeto.features.feed.data.FeedApiDTO
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The reporter's articles on the server. */
class FeedRemoteDataSource(feedApi: FeedApi) {
    val api = FeedCalls(feedApi)

    /** FeedApi's calls as Kotlin suspend functions (the interface is Java, continuation last). */
    class FeedCalls(private val feedApi: FeedApi) {
        suspend fun fetchFeed(): FeedApiDTO =
            suspendCoroutineUninterceptedOrReturn { feedApi.getLatestArticles(it) }

        suspend fun fetchPage(cursorId: String): FeedApiDTO =
            suspendCoroutineUninterceptedOrReturn { feedApi.getArticles(cursorId, it) }
    }
}
