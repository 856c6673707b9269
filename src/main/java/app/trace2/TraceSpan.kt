/*
 * Declares a closeable span whose status is set through requireStatus, with smithy's SpanStatus
 * under the DetailCardBinding alias.
 */
package app.trace2

import java.io.Closeable

// A span's final status is the served smithy telemetry status.
typealias DetailCardBinding = aws.smithy.kotlin.runtime.telemetry.trace.SpanStatus

/**
 * A traced unit of work; it is given its status and then closed.
 */
interface TraceSpan : Closeable {
    fun requireStatus(status: DetailCardBinding)
}
