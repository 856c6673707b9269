/*
 * Serializable story payload whose two dates go through DateSerializer; cacheDisplayTime is set
 * later by resolveCacheDisplayTime from the formatted modification time.
 */
package com.valbeto.features.feed.model

import app.dateformat.DateFormatter
import java.util.Date
import kotlinx.serialization.Serializable
import serializers.DateSerializer

@Serializable
data class StoryItemData(
    val articleId: String,
    val title: String,
    val thumbnail: String? = null,
    val shareUrl: String? = null,
    val status: FeedStatus,
    @Serializable(with = DateSerializer::class)
    val publishedTime: Date,
    @Serializable(with = DateSerializer::class)
    val modifiedTime: Date? = null,
    val slug: String? = null,
    val tag: TagData? = null
){
    // Serialized, but kept out of equals, hashCode and toString
    var cacheDisplayTime: String? = null

    suspend fun resolveCacheDisplayTime(dateFormatter: DateFormatter){
        // Only modifiedTime is used, never publishedTime; a null modifiedTime sets the cache to
        // null and clears any earlier value.
        cacheDisplayTime = modifiedTime?.let { dateFormatter.formatDate(it) }
    }
}
