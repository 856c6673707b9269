/*
 * Turns the JSON items of a feed response into database rows, one per item and in the same order.
 * Each row keeps the article id, type, minimum app version, slug and tag as their own columns. Its
 * data text holds the whole item, wrapped in an object with id, type and data keys.
 */
package app.feed2

import com.valbeto.features.feed.data.FeedData
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long
import org.json.JSONObject

class FeedDataMapper {

    fun toFeedEntities(feedResponse: FeedData): List<NewsFeedInfoEntity> {
        return feedResponse.items.map { feedItemJson: JsonObject ->
            toFeedEntity(feedItemJson)
        }
    }

    fun toFeedEntity(feedItemJson: JsonObject): NewsFeedInfoEntity {
        // A missing or non-primitive articleId gives an empty id, while storyId below stays null
        // for the same input.
        val id = (feedItemJson["articleId"] as? JsonPrimitive)?.content ?: ""
        // Items without a primitive type are stored as "story".
        val type = (feedItemJson["type"] as? JsonPrimitive)?.content ?: "story"
        // A missing or null minAppVersionAndroid becomes -1; a non-numeric value throws from long.
        val minAppVersionAndroid =
            (feedItemJson["minAppVersionAndroid"] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.long ?: -1L
        val storyId = (feedItemJson["articleId"] as? JsonPrimitive)?.content

        // Re-parsing with org.json lets the item nest as a JSON object inside dbJson rather than
        // as an escaped string.
        val jsonObject = JSONObject(feedItemJson.toString())

        val dbJson = JSONObject().apply {
            put("id", id)
            put("type", type)
            put("data", jsonObject)
        }

        val slug = (feedItemJson["slug"] as? JsonPrimitive)?.content
        val tag = (feedItemJson["tag"] as? JsonPrimitive)?.content


        return NewsFeedInfoEntity(
            id = id,
            type = type,
            data = dbJson.toString(),
            storyId = storyId,
            minAppVersion = minAppVersionAndroid,
            slug = slug,
            tag = tag,
        )
    }

}
