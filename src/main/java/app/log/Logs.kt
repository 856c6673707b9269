/*
 * Exposes priority logging to Java as a static call.
 */
package app.log

/** Priority-only log entries; see [logging.Logger]. */
object Logs {
    @JvmStatic
    fun emit(priority: Int) = logging.Logger.log(priority)
}
