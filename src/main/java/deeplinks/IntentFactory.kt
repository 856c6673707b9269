/*
 * Builds the intent for a resolved link by handing it to DeeplinkIntent.create, adding nothing of
 * its own.
 */
package deeplinks

import android.content.Context
import android.content.Intent
import app.deeplink.DeeplinkIntent

/** The intent that opens a filled-in link inside this app. */
object IntentFactory {
    fun createIntent(deeplink: DeeplinkIntent, context: Context): Intent = DeeplinkIntent.create(deeplink, context)
}
