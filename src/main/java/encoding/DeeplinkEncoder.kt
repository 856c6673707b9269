/*
 * Lets callers in this package encode link data by forwarding straight to the app's encoder.
 */
package encoding

import app.deeplink.DeeplinkIntent
import com.valbeto.libraries.actions.data.DeepLinkableData

/** See [app.encoding.DeeplinkEncoder]. */
object DeeplinkEncoder {
    fun encode(deeplinkData: DeepLinkableData<*>): DeeplinkIntent = app.encoding.DeeplinkEncoder.encode(deeplinkData)
}
