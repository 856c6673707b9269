/*
 * Both methods look up the uri's last path segment in baseUrisByType. handleToJsonData skips the
 * scheme and host check, so it resolves any uri whose segment matches, whatever its host.
 */
package handlers

import android.net.Uri
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import com.valbeto.libraries.deeplink.core.resolver.parser.`DeepLinkBaseUriTypes$Companion`
import converter.BaseDeepLinkConverter

/**
 * An app link of the app's own host whose last path segment names a screen type
 * ("https://host/open/kyc?status=..."): the type picks the base uri (DeepLinkBaseUriTypes), the
 * query parameters are its data.
 */
class AppLinkHandler(private val appLinkScheme: String, private val appLinkHost: String) {

    fun canHandle(uri: Uri): Boolean = uri.scheme == appLinkScheme && uri.host == appLinkHost &&
        `DeepLinkBaseUriTypes$Companion`.baseUrisByType.containsKey(uri.lastPathSegment)

    /**
     * Null when the segment names no type. Otherwise the base uri and the whole uri go to
     * BaseDeepLinkConverter.decode.
     */
    fun handleToJsonData(uri: Uri): DeepLinkUrlResolutionData? =
        `DeepLinkBaseUriTypes$Companion`.baseUrisByType[uri.lastPathSegment]?.let { BaseDeepLinkConverter.decode(it, uri) }
}
