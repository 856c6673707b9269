package intents

import android.content.Intent

/** Intents for other apps by what they carry. */
object IntentFactory {
    /** A new mail to the address, for a mail app; starting it throws ActivityNotFoundException when none is installed. */
    fun emailIntent(email: String): Intent = app.intent.IntentFactory.mailIntent("mailto:$email")
}
