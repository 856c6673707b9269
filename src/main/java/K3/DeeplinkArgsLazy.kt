/*
 * Builds a DeepLinkableData object lazily from a screen's argument Bundle. Each bundle entry whose
 * key matches a serializable property becomes a JSON element, and the resulting object is decoded
 * with the class's serializer. The first read of value decodes and caches the result, and later
 * reads return the cache.
 */
package K3

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * A screen's link data, read once from its arguments: the values the link's placeholders put
 * there (strings, or typed values where the graph declares them). The producer gives the
 * arguments bundle or the fragment that holds it.
 */
class DeeplinkArgsLazy<T : DeepLinkableData<T>>(
    private val dataClass: KClass<T>,
    private val argumentsProducer: () -> Any?,
) : Lazy<T> {

    /**
     * Null until the first read of value; isInitialized reports from it.
     */
    private var cached: T? = null

    override val value: T
        get() = cached ?: decode().also { cached = it }

    override fun isInitialized(): Boolean = cached != null

    @OptIn(InternalSerializationApi::class)
    private fun decode(): T {
        // The producer may give a Fragment, a Bundle or a function returning a Bundle.
        // requireArguments throws if the fragment has none, the cast throws if the function
        // returns something else, and any other source throws IllegalArgumentException.
        val arguments = when (val source = argumentsProducer()) {
            is Fragment -> source.requireArguments()
            is Bundle -> source
            is Function0<*> -> source() as Bundle
            else -> throw IllegalArgumentException("no arguments for ${dataClass.simpleName}: $source")
        }
        val serializer = dataClass.serializer()
        val descriptor = serializer.descriptor
        val fields = HashMap<String, JsonElement>()
        for (i in 0 until descriptor.elementsCount) {
            val name = descriptor.getElementName(i)
            // A property absent from the bundle is left out of the object, so its default applies;
            // a property with no default makes the decode throw.
            if (!arguments.containsKey(name)) continue
            // Booleans and numbers become typed JSON primitives and anything else becomes its
            // toString text: an Int 5 becomes the number 5, and a Uri becomes its text as a
            // string. The text "null" becomes JSON null only for a nullable property.
            @Suppress("DEPRECATION")
            fields[name] = when (val v = arguments.get(name)) {
                null -> JsonNull
                is Boolean -> JsonPrimitive(v)
                is Number -> JsonPrimitive(v)
                // The encoder writes a null value as "null".
                "null" -> if (descriptor.getElementDescriptor(i).isNullable) JsonNull else JsonPrimitive("null")
                else -> JsonPrimitive(v.toString())
            }
        }
        return json.decodeFromJsonElement(serializer, JsonObject(fields))
    }

    private companion object {
        /**
         * One Json configuration shared by every instance.
         */
        val json = Json { isLenient = true; ignoreUnknownKeys = true; coerceInputValues = true }
    }
}
