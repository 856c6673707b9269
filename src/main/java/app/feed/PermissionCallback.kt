/*
 * A no-argument callback bound to a fragment and an answer type. Invoking it only writes a debug
 * log naming the fragment's class.
 */
package app.feed

import app.reporter.Logger2
import com.valbeto.features.feed.FeedFragment

/** The answer to the feed's notification-permission request: 0 granted, 1 denied. */
class PermissionCallback(private val fragment: FeedFragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        // Either way the request is not repeated until the screen starts again (FeedFragment.onStart).
        when (type) {
            // Any type other than 0 is logged as denied.
            0 -> Logger2.d { "notification permission granted on ${fragment.javaClass.simpleName}" }
            else -> Logger2.d { "notification permission denied on ${fragment.javaClass.simpleName}" }
        }
    }
}
