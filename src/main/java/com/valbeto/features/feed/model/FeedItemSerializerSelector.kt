package com.valbeto.features.feed.model

import feeditem.FeedItemType
import kotlinx.serialization.KSerializer
import serializers.SerializerSelector

class FeedItemSerializerSelector : SerializerSelector {

    /**
     * The story discriminator decodes as StoryFeedItem; any other as UnknownFeedItem.
     */
    override fun findDeserializer(classDiscriminator: String): KSerializer<out FeedItem> {
        return if (classDiscriminator == FeedItemType.STORY.key) StoryFeedItem.serializer() else UnknownFeedItem.serializer()
    }

    /**
     * An UnknownFeedItem is encoded with its own serializer; every other item as StoryFeedItem.
     */
    override fun findSerializer(obj: FeedItem): KSerializer<out FeedItem> {
        return if (obj is UnknownFeedItem) UnknownFeedItem.serializer() else StoryFeedItem.serializer()
    }
}
