/*
 * Dispatches LiveData values to a fragment by kind. Only kind 8 is handled, and any other kind
 * throws as soon as a value arrives.
 */
package app.util

import androidx.fragment.app.Fragment
import app.base.Event
import app.deeplink.DeeplinkIntent

/** A screen's LiveData handler, chosen by kind. */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            // A navigation event opens its link once, inside this app.
            8 -> (value as Event<DeeplinkIntent>).consume()?.let {
                // requireContext throws if the fragment is no longer attached when the event is
                // handled.
                fragment.startActivity(DeeplinkIntent.create(it, fragment.requireContext()))
            }
            else -> throw IllegalArgumentException("No handler $kind")
        }
    }
}
