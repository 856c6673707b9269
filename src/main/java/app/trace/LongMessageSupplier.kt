/*
 * Builds a byte-count log line on invocation: kind 0 for the request body, 1 for the response
 * body, and any other kind for response headers.
 */
package app.trace

class LongMessageSupplier(
    val kind: Int,
    val count: Long,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> "finished sending request body: bytesSent=${count}"
        1 -> "response body finished: bytesConsumed=${count}"
        else -> "response headers end: contentLengthHeader=${count}"
    }
}
