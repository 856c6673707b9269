/*
 * Holds the lambda weakly, so callback.get() returns null once the lambda is collected, and
 * readers must check for that.
 */
package app.callback

import java.lang.ref.WeakReference

/** A callback held weakly, so holding it does not keep its owner alive (see app.feed.WeakCallbackInvoker). */
class WeakCallback(callback: () -> Unit) {
    val callback = WeakReference(callback)
}
