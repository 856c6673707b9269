/*
 * Exposes logging.Logger's trees, read again on every access.
 */
package app.logging

/** Whether any log tree is planted; see [logging.Logger]. */
object DebugFlags {
    val loggers get() = logging.Logger.trees
}
