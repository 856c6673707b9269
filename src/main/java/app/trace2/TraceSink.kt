/*
 * Provides a TraceSpan whose status and close calls do nothing.
 */
package app.trace2

object TraceSink : TraceSpan {
    val key = TraceSpanContextElement.KEY

    override fun requireStatus(status: DetailCardBinding) {
        // no-op
    }

    override fun close() {
        // no-op
    }
}
