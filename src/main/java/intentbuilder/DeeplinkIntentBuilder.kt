package intentbuilder

import app.deeplink.DeeplinkIntent
import app.encoding.DeeplinkEncoder
import com.valbeto.libraries.actions.data.DeepLinkableData

/** The screen's dbapp:// link, its template filled from this data. */
fun DeepLinkableData<*>.toDeeplinkIntent(): DeeplinkIntent = DeeplinkEncoder.encode(this)
