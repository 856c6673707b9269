/*
 * Wraps one of two update actions, neither taking arguments, in a function object. Target is cast
 * to the type the chosen kind needs, so a target of the wrong type throws ClassCastException. Any
 * other kind does nothing.
 */
package app.feed2

import com.galvodor.reporter.ui.MainActivity
import updater.InAppUpdater

/** An action on [target] without arguments, chosen by [kind]. */
class BlockAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // install the downloaded update
            8 -> (target as InAppUpdater).machine?.userConfirmedUpdate()
            // offer the flexible update again (the flow breaker decides whether it is time)
            9 -> (target as MainActivity).inAppUpdater.machine?.a(k9.i_2(0))
        }
    }
}
