/*
 * Decodes a serializable class from a Bundle by walking the descriptor's elements and matching
 * each one to a key. decodeElementIndex moves a shared index and remembers that element's name,
 * and the decode methods then read the value under that name, so each decode must follow its index
 * call.
 */
package bundle

import android.os.Bundle
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Reads a screen's link data straight from its arguments: each property from the argument of the
 * same name (the nav graph puts the link's query values there). Absent arguments keep their
 * defaults; flat data only.
 */
@OptIn(ExperimentalSerializationApi::class)
class BundleDecoder(private val bundle: Bundle) : AbstractDecoder() {
    /**
     * Starts before the first element; it is incremented before each check.
     */
    private var index = -1
    private var name = ""

    override val serializersModule: SerializersModule = EmptySerializersModule()

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (++index < descriptor.elementsCount) {
            name = descriptor.getElementName(index)
            // A missing key is skipped with no error, so an optional property keeps its default
            // and a required one fails in the serializer.
            if (bundle.containsKey(name)) return index
        }
        return CompositeDecoder.DECODE_DONE
    }

    /**
     * A key that is present but holds null decodes as null for a nullable property.
     */
    override fun decodeNotNullMark(): Boolean = value() != null

    @Suppress("DEPRECATION")
    private fun value(): Any? = bundle.get(name)

    override fun decodeValue(): Any = value()!!

    override fun decodeString(): String = value().toString()

    /**
     * Takes a real Boolean, or else parses the value's text: "true" in any case gives true, and
     * "yes" gives false.
     */
    override fun decodeBoolean(): Boolean = value().let { it as? Boolean ?: it.toString().toBoolean() }

    /**
     * Parses text such as "42"; text that is not a number throws NumberFormatException.
     */
    override fun decodeInt(): Int = value().let { it as? Int ?: it.toString().toInt() }

    override fun decodeLong(): Long = value().let { it as? Long ?: it.toString().toLong() }
}
