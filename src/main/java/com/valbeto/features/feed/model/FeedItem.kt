/*
 * Turns stored feed rows into typed items by reading each row's type key before choosing its
 * serializer; load fills the formatted fields afterwards.
 */
package com.valbeto.features.feed.model

import app.dateformat.DateFormatter
import feeditem.FeedItemType
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/** One row of the news feed, decoded from the stored {"id", "type", "data"} json. */
interface FeedItem {
    val id: String

    /** Fills the fields that need formatting after decoding. */
    suspend fun load(dateFormatter: DateFormatter)

    companion object {
        // With this, callers decode FeedItem directly, using the type-based choice.
        fun serializer(): KSerializer<FeedItem> = FeedItemJsonSerializer
    }
}

// The row's own "type" key picks the class; a type this app does not know becomes UnknownFeedItem.
private object FeedItemJsonSerializer : JsonContentPolymorphicSerializer<FeedItem>(FeedItem::class) {
    /**
     * A missing or non-primitive type key gives null, which also falls through to UnknownFeedItem.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<FeedItem> =
        when ((element.jsonObject["type"] as? JsonPrimitive)?.content) {
            // Only the story key maps to a concrete class; every other value decodes as
            // UnknownFeedItem.
            FeedItemType.STORY.key -> StoryFeedItem.serializer()
            else -> UnknownFeedItem.serializer()
        }
}
