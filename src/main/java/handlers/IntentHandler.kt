/*
 * The metadata object is turned back into its JSON text and decoded. A null metadata passes null
 * on to the converter.
 */
package handlers

import android.net.Uri
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import converter.BaseDeepLinkConverter
import org.json.JSONObject

/** A notification's metadata, routed as dbintent://intentauthority by DeepLinkActivity; it holds the link's JSON. */
class IntentHandler {
    fun canHandle(uri: Uri): Boolean = uri.scheme == "dbintent" && uri.authority == "intentauthority"

    fun handleToJsonData(metadata: JSONObject?): DeepLinkUrlResolutionData? = BaseDeepLinkConverter.decode(metadata?.toString())
}
