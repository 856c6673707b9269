/*
 * Builds a log line around text on invocation, choosing the template by kind. Kinds 3, 4, 6, 8 and
 * 10 put text on its own line, and any unlisted kind falls to the default chunk-signature line.
 */
package app.trace

class StringMessageSupplier(
    val text: String,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> "dns query: domain=${text}"
        1 -> "Resolved checksum header name: ${text}"
        2 -> "Validating checksum from ${text}"
        3 -> "HttpRequest:\n${text}"
        4 -> "HttpResponse:\n${text}"
        5 -> "failed to write refreshed token back to disk at $text"

        6 -> "String to sign:\n${text}"
        7 -> "Calculated signature: ${text}"
        8 -> "Chunk string to sign:\n${text}"
        9 -> "Calculated chunk signature: ${text}"
        10 -> "Chunk trailer string to sign:\n${text}"
        else -> "Calculated chunk signature: ${text}"
    }
}
