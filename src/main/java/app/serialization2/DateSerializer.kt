/*
 * Encodes java.util.Date as a string primitive. Both directions take a formatter from a
 * DateFormatThreadLocal, so the same format is used to write and read and each thread gets its own
 * formatter.
 */
package app.serialization2

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializers.DateFormatThreadLocal

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.STRING)

    private val formatter = DateFormatThreadLocal()

    override fun deserialize(decoder: Decoder): Date {
        // If get() returns null, requireNotNull throws IllegalArgumentException before any parsing
        // happens.
        return requireNotNull(formatter.get()).parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(requireNotNull(formatter.get()).format(value))
    }
}
