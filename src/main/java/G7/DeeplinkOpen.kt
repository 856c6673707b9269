package G7

import android.content.Context
import app.deeplink.DeeplinkIntent

/** Opens the link inside this app. */
fun DeeplinkIntent.open(context: Context) = context.startActivity(DeeplinkIntent.create(this, context))
