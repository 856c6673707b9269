package serializers

import kotlinx.serialization.KSerializer

/** Picks the serializer of one concrete type of a polymorphic family: by its type string when decoding, by the value when encoding. */
interface SerializerSelector {
    fun serializerForDiscriminator(classDiscriminator: String): KSerializer<*>
    fun serializerForValue(value: Any): KSerializer<*>
}
