/*
 * Splits incoming links by scheme alone. A dbapp URI is wrapped directly, without the resolver.
 * Any other scheme, a null one included, is resolved with its optional JSON data and may come back
 * null.
 */
package deeplink

import android.net.Uri
import app.deeplink.DeeplinkIntent
import app.deeplink.resolver.DeepLinkResolver
import org.json.JSONObject

/**
 * First stop of every link DeepLinkActivity receives: the app's own dbapp:// links already name
 * their screen; everything else (Branch, notification, web and app links) goes to the resolver.
 */
class RootDeepLinkHandler(private val resolver: DeepLinkResolver) {
    suspend fun resolve(uri: Uri, data: JSONObject?): DeeplinkIntent? =
        if (uri.scheme == "dbapp") DeeplinkIntent(uri) else resolver.resolveUri(uri, data)
}
