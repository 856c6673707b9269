/*
 * Serializes the data with its own serializer, then replaces every {name} in the template with
 * that property's value.
 */
package app.encoding

import android.net.Uri
import app.deeplink.DeeplinkIntent
import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Fills a link template with the serialized properties of its data. Values go in as they are
 * (callers encode a URL that travels as a parameter); defaults are written, null as "null".
 */
object DeeplinkEncoder {

    private val json = Json { encodeDefaults = true }

    fun encode(deeplinkData: DeepLinkableData<*>): DeeplinkIntent {
        @Suppress("UNCHECKED_CAST")
        val serializer = deeplinkData.getSerializer() as KSerializer<Any>
        val values = json.encodeToJsonElement(serializer, deeplinkData).jsonObject
        var link = deeplinkData.getUrlTemplate()
        for ((name, value) in values) {
            // Strings go in unquoted, JsonNull as null, and objects and arrays as JSON text. Slots
            // with no property stay, and properties with no slot are dropped. Example:
            // item/{id}?t={tag} with id 7 and tag null gives item/7?t=null.
            link = link.replace("{$name}", (value as? JsonPrimitive)?.content ?: value.toString())
        }
        return DeeplinkIntent(Uri.parse(link))
    }
}
