/*
 * A story feed entry whose type defaults to the story key; load only has its data format
 * cacheDisplayTime.
 */
package com.valbeto.features.feed.model

import app.dateformat.DateFormatter
import feeditem.FeedItemType
import kotlinx.serialization.Serializable

@Serializable
data class StoryFeedItem(
    val type: String = FeedItemType.STORY.key,
    override val id: String,
    val data: StoryItemData,
) : FeedItem {
    override suspend fun load(dateFormatter: DateFormatter) {
        data.resolveCacheDisplayTime(dateFormatter)
    }
}
