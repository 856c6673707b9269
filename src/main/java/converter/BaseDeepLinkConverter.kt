/*
 * Turns app links into DeepLinkUrlResolutionData. A link's base uri is checked against the known
 * base uris, then rebuilt with its query parameters as a JSON object and decoded like any other
 * link text. Unknown keys are ignored, so an extra query parameter does not make decoding fail.
 */
package converter

import android.net.Uri
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import com.valbeto.libraries.deeplink.core.resolver.parser.`DeepLinkBaseUriTypes$Companion`
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The Json all link data is read with: DeepLinkBaseUriSerializer reads the "uri" key and hands the
 * whole object, "uri" included, to the subtype.
 */
val deepLinkJson = Json { ignoreUnknownKeys = true }

/**
 * Reads a link written in the app's base-uri form (a DeepLinkBaseUriTypes base uri with its query): the
 * scheme, host and path name the base uri (one of DeepLinkBaseUriTypes) and the query parameters
 * are its data.
 */
class BaseDeepLinkConverter {

    fun canHandle(uri: Uri): Boolean = baseUriOf(uri) in `DeepLinkBaseUriTypes$Companion`.baseUrisByType.values

    fun resolve(uri: Uri): DeepLinkUrlResolutionData? = decode(baseUriOf(uri), uri)

    private fun baseUriOf(uri: Uri): String = "${uri.scheme}://${uri.authority}${uri.path.orEmpty().trimEnd('/')}/"

    companion object {
        /** The link {uri, data}, data holding the query parameters; null when they do not fit the screen's data. */
        fun decode(baseUri: String, uri: Uri): DeepLinkUrlResolutionData? {
            // Every value becomes a JSON string. A repeated name keeps only the value that
            // getQueryParameter returns, which is the first.
            val data = JsonObject(uri.queryParameterNames.associateWith { JsonPrimitive(uri.getQueryParameter(it)) })
            val link = buildJsonObject {
                put("uri", JsonPrimitive(baseUri))
                put("data", data)
            }
            // Wraps everything as {"link": {"uri": ..., "data": {...}}} and decodes that text.
            return decode(JsonObject(mapOf("link" to link)).toString())
        }

        /** A DeepLinkUrlResolutionData from its JSON text; null when absent or not readable. */
        fun decode(text: String?): DeepLinkUrlResolutionData? {
            // Blank text gives null without any attempt to parse it.
            if (text.isNullOrBlank()) return null
            return try {
                deepLinkJson.decodeFromString(DeepLinkUrlResolutionData.serializer(), text)
            } catch (e: IllegalArgumentException) {
                // SerializationException is one; a link whose data misses a required field lands here.
                null
            }
        }
    }
}
