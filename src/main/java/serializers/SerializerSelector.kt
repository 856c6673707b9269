package serializers

import com.valbeto.features.feed.model.FeedItem
import kotlinx.serialization.KSerializer

/** Picks the serializer of a feed item: by the type string read from the payload, or by the item written. */
interface SerializerSelector {
    fun findDeserializer(classDiscriminator: String): KSerializer<out FeedItem>

    fun findSerializer(obj: FeedItem): KSerializer<out FeedItem>
}
