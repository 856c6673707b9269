/*
 * Read-only nullable properties, so readers must handle a missing code or message.
 */
package app.errors

/** Code and message that a service error body carries. */
interface ErrorInfo {
    val code: String?
    val message: String?
}
