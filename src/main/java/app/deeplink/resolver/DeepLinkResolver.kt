/*
 * A suspend contract, so implementations may do I/O while resolving. Both arguments may be null.
 */
package app.deeplink.resolver

import android.net.Uri
import app.deeplink.DeeplinkIntent
import org.json.JSONObject

/** Turns an incoming link (and the Branch or notification params that came with it) into the app link of its screen; null when none fits. */
interface DeepLinkResolver {
    suspend fun resolveUri(uri: Uri?, branchParams: JSONObject?): DeeplinkIntent?
}
