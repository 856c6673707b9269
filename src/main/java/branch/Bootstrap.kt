/*
 * Turns track-event requests into Branch events and logs them. instance builds a new wrapper on
 * every call, and each wrapper has its own queue.
 */
package branch

import branch.event.EventType
import branch.event.TrackEventRequest
import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent

/**
 * Access to the started Branch client. instance() is null until Branch has been set up with
 * Branch.getAutoInstance / getInstance(context), so events before that are dropped.
 */
class Bootstrap private constructor(val branch: Branch) {

    val requestQueue = RequestQueue()

    inner class RequestQueue {
        /** Hands the event to the Branch client, which queues and sends it. */
        fun handleNewRequest(request: TrackEventRequest) {
            // Without a context the event cannot be logged, so it is dropped with no error.
            val context = request.context ?: return
            val event = if (request.target == TrackingTarget.TrackStandardEvent) {
                // A standard event's name must match one of the standard names, or first throws
                // NoSuchElementException.
                BranchEvent(EventType.values().first { it.getName() == request.eventName })
            } else {
                BranchEvent(request.eventName)
            }
            val keys = request.customData.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Each custom value is added as a string, so numbers and booleans are sent as
                // their text.
                event.addCustomDataProperty(key, request.customData.getString(key))
            }
            event.logEvent(context)
        }
    }

    companion object {
        @JvmStatic
        fun instance(): Bootstrap? = Branch.getInstance()?.let { Bootstrap(it) }
    }
}
