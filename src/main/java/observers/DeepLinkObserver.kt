/*
 * Observes resolved deep links. For type 2 it starts the resolved target's intent and then
 * finishes the deep-link activity; any other type throws on the first value it receives.
 */
package observers

import androidx.lifecycle.Observer
import app.base.Event
import app.deeplink.DeeplinkIntent
import app.deeplink2.DeepLinkActivity
import app.deeplink2.ResolvedDeepLink

/**
 * Opens a resolved link's screen (type 2: the deep-link activity's result) in the app, then closes
 * the deep-link activity; each result is acted on once (see Event).
 */
internal class DeepLinkObserver(private val activity: DeepLinkActivity, private val type: Int) : Observer<Event<ResolvedDeepLink>> {
    override fun onChanged(value: Event<ResolvedDeepLink>) {
        // A null from consume ends the call without navigating.
        val resolved = value.consume() ?: return
        when (type) {
            2 -> {
                // Builds the intent from the resolved openable, using the activity as the context.
                activity.startActivity(DeeplinkIntent.create(resolved.openable, activity))
                // Finishing after the start leaves the new screen on the stack in place of the
                // deep-link activity.
                activity.finish()
            }
            else -> throw IllegalArgumentException("No deep-link results of type $type")
        }
    }
}
