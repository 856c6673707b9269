/*
 * The default methods chain the general lookups to the feed-item lookups, which throw
 * NotImplementedError unless an implementation overrides them.
 */
package serializers

import com.valbeto.features.feed.model.FeedItem
import kotlinx.serialization.KSerializer

/**
 * Picks the serializer of one concrete type of a polymorphic family: by its type string when decoding, by the value
 * when encoding. The feed's selector names the pair findDeserializer / findSerializer (feed items only); the general
 * pair reaches them, so either form can be asked of a feed selector.
 */
interface SerializerSelector {
    fun serializerForDiscriminator(classDiscriminator: String): KSerializer<*> = findDeserializer(classDiscriminator)

    /**
     * A value that isn't a FeedItem fails this cast with ClassCastException before findSerializer
     * is reached.
     */
    fun serializerForValue(value: Any): KSerializer<*> = findSerializer(value as FeedItem)

    /**
     * To decode anything, an implementation must override this pair or the general pair.
     */
    fun findDeserializer(classDiscriminator: String): KSerializer<out FeedItem> =
        throw NotImplementedError("$classDiscriminator is not a feed item")

    fun findSerializer(obj: FeedItem): KSerializer<out FeedItem> =
        throw NotImplementedError("${obj::class.simpleName} is not a feed item")
}
