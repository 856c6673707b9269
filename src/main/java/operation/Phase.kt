/*
 * Holds a phase's modifier and its interceptors, kept in order.
 */
package operation

import pipeline.Order

/** A pipeline phase: its own [modifier] and the phases intercepting it, in order. */
class Phase(val modifier: RequestModifier?) {
    val interceptors = ArrayDeque<Phase>()

    fun intercept(phase: Phase, order: Order) {
        // Before puts the phase at the front, so the latest Before precedes earlier ones; After
        // appends it.
        if (order == Order.Before) interceptors.addFirst(phase) else interceptors.addLast(phase)
    }
}
