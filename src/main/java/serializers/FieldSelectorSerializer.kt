/*
 * The type field is read first, then the whole element is decoded again with the serializer the
 * selector picks for it; encoding hands the value straight to the selector's serializer.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Polymorphic JSON serializer whose concrete type is named by one field of the object ([fieldName]);
 * the [selector] maps that name (or, when encoding, the value) to the concrete serializer.
 * app.wallet.feed.TypeQualifier is the wallet feed's instance.
 */
open class FieldSelectorSerializer(
    serialName: String,
    private val selector: SerializerSelector,
    private val fieldName: String,
) : KSerializer<Any> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(serialName)

    override fun deserialize(decoder: Decoder): Any {
        // Works only under Json: any other decoder fails this cast with ClassCastException.
        val input = decoder as JsonDecoder
        val element = input.decodeJsonElement()
        // A non-object throws IllegalArgumentException and a missing field throws
        // NoSuchElementException; with fieldName "type", {"type":"x"} asks the selector for "x".
        val type = element.jsonObject.getValue(fieldName).jsonPrimitive.content
        return input.json.decodeFromJsonElement(selector.serializerForDiscriminator(type), element)!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any) {
        // No field is added here, so the type name shows in the output only if the concrete
        // serializer writes it.
        encoder.encodeSerializableValue(selector.serializerForValue(value) as KSerializer<Any>, value)
    }
}
