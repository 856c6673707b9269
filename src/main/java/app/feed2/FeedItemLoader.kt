/*
 * Decodes a stored feed row's data text into a FeedItem, then lets the item finish loading with
 * the date formatter before returning it.
 */
package app.feed2

import com.valbeto.features.feed.model.FeedItem
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import app.dateformat.DateFormatter
import kotlinx.serialization.json.Json

object FeedItemLoader {

    /**
     * Unknown keys are skipped, and null or unknown enum values fall back to field defaults, so
     * extra stored fields don't fail decoding.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    suspend fun loadFeedItem(entry: NewsFeedInfoEntity, dateFormatter: DateFormatter): FeedItem {
        val feedItem = with(json) {
            decodeFromString(FeedItem.serializer(), entry.data)
        }
        feedItem.load(dateFormatter)
        return feedItem
    }
}
