/*
 * Writes Date values as text in the pattern yyyy-MM-dd'T'HH:mm:ss and parses that text back, with
 * no time zone or milliseconds in the string. Each thread gets its own SimpleDateFormat because
 * that class is not thread-safe.
 */
package serializers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.STRING)

    private val threadLocalFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        }
    }

    override fun deserialize(decoder: Decoder): Date {
        // parse throws ParseException when the text doesn't match the pattern.
        return requireNotNull(threadLocalFormat.get()).parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Date) {
        return encoder.encodeString(requireNotNull(threadLocalFormat.get()).format(value))
    }
}
