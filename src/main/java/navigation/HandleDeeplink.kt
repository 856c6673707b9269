/*
 * Extension that builds an in-app deeplink intent and starts it from the given context.
 */
package navigation

import android.content.Context
import app.deeplink.DeeplinkIntent

/** Opens the link inside this app. */
fun DeeplinkIntent.handleDeeplink(context: Context) {
    context.startActivity(DeeplinkIntent.create(this, context))
}
