/*
 * Serializes and deserializes the DeepLinkBaseUri hierarchy by choosing a concrete model
 * serializer from a base URI string. Writing reads baseUri from the value, while reading accepts
 * only JSON, takes the object's uri field as the discriminator and then decodes the whole object
 * with the chosen serializer. Both directions share one table of nine known strings, and any other
 * string falls back to UnknownDeepLinkBaseUri, so the two when blocks have to be edited together.
 */
package serializers

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.CreatePostUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.CustomTabUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.FeedUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.ImplicitPortUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.KycUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.UnknownDeepLinkBaseUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.WalletTransactionUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.WalletUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.WebFullScreenUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.WebPartialScreenUri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object DeepLinkBaseUriSerializer : KSerializer<DeepLinkBaseUri> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DeepLinkBaseUri", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DeepLinkBaseUri) {
        // Matching uses exact string equality, so a difference in case or trailing slash falls
        // through to UnknownDeepLinkBaseUri. For example, the wallet transaction string picks its
        // own branch rather than the wallet one, because whole strings are compared.
        val serializer =
            when (value.baseUri) {
                "bhaskar://post/create/" -> CreatePostUri.serializer()
                "bhaskar://web/full/" -> WebFullScreenUri.serializer()
                "bhaskar://profile/kyc/" -> KycUri.serializer()
                "bhaskar://web/partial/" -> WebPartialScreenUri.serializer()
                "bhaskar://feed/" -> FeedUri.serializer()
                "bhaskar://wallet/" -> WalletUri.serializer()
                "bhaskar://wallet/transaction/" -> WalletTransactionUri.serializer()
                "bhaskar://web/customtab/" -> CustomTabUri.serializer()
                "dbapp_uris" -> ImplicitPortUri.serializer()
                else -> UnknownDeepLinkBaseUri.serializer()
            }
        // The cast lets the concrete serializer take the base type, which relies on each baseUri
        // string being carried only by its matching model class.
        encoder.encodeSerializableValue(serializer as SerializationStrategy<DeepLinkBaseUri>, value)
    }

    override fun deserialize(decoder: Decoder): DeepLinkBaseUri {
        // Only JSON formats work here, because the discriminator is read from a parsed JsonObject.
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw SerializationException("Expected JsonInput for ${decoder::class}")
        // A primitive or an array at this position is rejected.
        val jsonElement = jsonDecoder.decodeJsonElement() as? JsonObject
            ?: throw SerializationException("Expected JsonObject for ${jsonDecoder.decodeJsonElement()::class}")
        // The "uri" field acts as the type discriminator; a link without one can't be read.
        val classDiscriminator =
            (jsonElement["uri"] as? JsonPrimitive)?.content
                ?: throw SerializationException("Expected a \"uri\" in $jsonElement")

        // This table has to mirror the one in serialize so that a value round-trips to the same
        // model class.
        val deserializationStrategy =
            when (classDiscriminator) {
                "bhaskar://post/create/" -> CreatePostUri.serializer()
                "bhaskar://web/full/" -> WebFullScreenUri.serializer()
                "bhaskar://profile/kyc/" -> KycUri.serializer()
                "bhaskar://web/partial/" -> WebPartialScreenUri.serializer()
                "bhaskar://feed/" -> FeedUri.serializer()
                "bhaskar://wallet/" -> WalletUri.serializer()
                "bhaskar://wallet/transaction/" -> WalletTransactionUri.serializer()
                "bhaskar://web/customtab/" -> CustomTabUri.serializer()
                "dbapp_uris" -> ImplicitPortUri.serializer()
                else -> UnknownDeepLinkBaseUri.serializer()
            }

        // Turns the object back into text and decodes it with the same Json instance, so that
        // instance's configuration applies to the concrete model, and the uri key stays in the
        // input it receives.
        return jsonDecoder.json.decodeFromString(
            deserializationStrategy,
            jsonElement.toString(),
        )
    }
}
