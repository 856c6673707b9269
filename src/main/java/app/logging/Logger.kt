/*
 * Gives Java a static entry point for tagged error logging.
 */
package app.logging

/** Failures reported under their tag; see [logging.Logger]. */
object Logger {
    @JvmStatic
    fun logError(tag: String, message: String?, t: Throwable?) = logging.Logger.logError(tag, message, t)
}
