/*
 * Receives an analytics event by name, together with its parameter bundle.
 */
package eventbridge

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun onEvent(event: String, bundle: Bundle)
}
