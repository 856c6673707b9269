/*
 * Serializable fallback feed item under the serial name "unknown". The feed serializer selector
 * decodes any discriminator other than the story key into this type.
 */
package com.valbeto.features.feed.model

import app.dateformat.DateFormatter
import feeditem.FeedItemType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("unknown")
data class UnknownFeedItem(
    override val id: String = "9223372036854775807", // Long.MAX_VALUE as text
    val type: String = FeedItemType.UNKNOWN.key,
) : FeedItem {

    /**
     * Loading does nothing and returns Unit, whatever formatter is passed.
     */
    override suspend fun load(dateFormatter: DateFormatter) = Unit
}
