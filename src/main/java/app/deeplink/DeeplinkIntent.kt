/*
 * Wraps a Uri. create turns it into an ACTION_VIEW intent pinned to the caller's package, so no
 * other app handles it.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

/** A filled-in dbapp:// link, opened by an intent that stays inside this app. */
data class DeeplinkIntent(val uri: Uri) {

    companion object {
        @JvmStatic
        fun create(deeplink: DeeplinkIntent, context: Context): Intent =
            Intent(Intent.ACTION_VIEW, deeplink.uri).setPackage(context.packageName)
    }
}
