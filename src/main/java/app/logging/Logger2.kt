/*
 * Gives Java a static entry point for priority-only logging.
 */
package app.logging

/** Priority-only log entries; see [logging.Logger]. */
object Logger2 {
    @JvmStatic
    fun log(priority: Int) = logging.Logger.log(priority)
}
