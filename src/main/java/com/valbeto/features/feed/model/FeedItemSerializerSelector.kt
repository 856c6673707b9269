package com.valbeto.features.feed.model

import kotlinx.serialization.KSerializer
import serializers.SerializerSelector

class FeedItemSerializerSelector : SerializerSelector {

    /**
     * The discriminator is ignored: every payload decodes as StoryFeedItem.
     */
    override fun findDeserializer(classDiscriminator: String): KSerializer<out FeedItem> {
        return StoryFeedItem.serializer()
    }

    /**
     * Every item, whatever its class, is encoded with the StoryFeedItem serializer.
     */
    override fun findSerializer(obj: FeedItem): KSerializer<out FeedItem> {
        return StoryFeedItem.serializer()
    }
}
