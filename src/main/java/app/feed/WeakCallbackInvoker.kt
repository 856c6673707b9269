/*
 * Logs the weak callback, then invokes its target only when callback.get() returns non-null.
 */
package app.feed

import app.callback.WeakCallback
import app.reporter.Logger

internal class WeakCallbackInvoker : Function1<WeakCallback, Unit> {

    override fun invoke(it: WeakCallback) {
        it.run {
            Logger.verbose { "Invoking weak callback: $this" }
            callback.get()?.invoke()
        }
    }
}
