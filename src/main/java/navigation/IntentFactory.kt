package navigation

import android.content.Context
import android.content.Intent
import app.deeplink.DeeplinkIntent
import app.encoding.DeeplinkEncoder
import com.valbeto.libraries.actions.data.DeepLinkableData

/** Intents that open the app's own screens by their links. */
object IntentFactory {
    // A web link is first offered to the app's own activities (the app links they declare).
    const val packageName = "com.galvodor.reporter"

    /** Opens the screen of the last link given, inside this app. */
    fun createIntent(deeplinks: List<DeepLinkableData<*>>, context: Context): Intent =
        DeeplinkIntent.create(DeeplinkEncoder.encode(deeplinks.last()), context)
}
