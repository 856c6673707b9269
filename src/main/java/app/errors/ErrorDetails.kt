/*
 * Immutable ErrorInfo carrying an error code, message and request id, each nullable.
 */
package app.errors

data class ErrorDetails(
    override val code: String?,
    override val message: String?,
    val requestId: String?
): ErrorInfo
