/*
 * A single callback that reports an error by app id and name; every argument may be null.
 */
package analytics

import android.os.Bundle

interface ErrorEventSink {
    fun reportError(appId: String?, name: String?, bundle: Bundle?)
}
