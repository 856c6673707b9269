/*
 * A callback that acts according to kind; kind 22 logs, and every other kind ignores its value.
 */
package callback

import com.google.android.play.core.appupdate.AppUpdateInfo
import timber.log.Timber

/** An action on [target] with the value it is given, chosen by [kind]. */
class ValueAction(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // For kind 22 the casts throw unless value is an AppUpdateInfo and target is a k9.a_2.
        when (kind) {
            // the update info Play gave, logged with whether the flow breaker lets the prompt through
            22 -> Timber.d("AUW: availability %d, may prompt: %b", (value as AppUpdateInfo).updateAvailability(), (target as k9.a_2).a())
        }
    }
}
