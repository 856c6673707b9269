/*
 * Wraps a TraceSpan so it can be carried in a coroutine context.
 */
package app.trace2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TraceSpanContextElement(
    private val delegate: TraceSpan,
) : AbstractCoroutineContextElement(KEY) {
    /**
     * The companion object is the lookup key, so context[TraceSpanContextElement] returns this
     * element.
     */
    companion object KEY : CoroutineContext.Key<TraceSpanContextElement>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraceSpanContextElement) return false
        /**
         * Two elements are equal when their wrapped spans are equal.
         */
        return delegate == other.delegate
    }

    /**
     * Uses the span's hash, matching equals.
     */
    override fun hashCode(): Int = delegate.hashCode()

    override fun toString(): String = "TraceSpanContextElement($delegate)"
}
