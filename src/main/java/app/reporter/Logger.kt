/*
 * Forwards verbose messages to logging.Logger.d, passing the message lambda on as it is.
 */
package app.reporter

/** Verbose debug entries; see [logging.Logger]. */
object Logger {
    fun verbose(message: () -> String) = logging.Logger.d(message)
}
