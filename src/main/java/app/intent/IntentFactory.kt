package app.intent

import android.content.Intent
import android.net.Uri

/** Intents that hand a link to another app. */
object IntentFactory {
    /** A "mailto:" link for a mail app; starting it throws ActivityNotFoundException when none is installed. */
    fun mailIntent(uriString: String): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse(uriString))

    /** A web page for the browser. */
    fun viewIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)
}
