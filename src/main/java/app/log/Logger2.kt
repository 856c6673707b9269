/*
 * Passes update-flow logging on to logging.Logger by priority, and writes warnings to Timber as
 * the arguments joined by spaces.
 */
package app.log

import timber.log.Timber

/** The in-app update flow's log entries, under the tag createLogger set; see [logging.Logger]. */
object Logger2 {
    fun logWarn(args: Array<Any?>) = Timber.w(args.joinToString(" "))

    fun logInfo() = logging.Logger.log(android.util.Log.INFO)

    fun logWithPriority(priority: Int) = logging.Logger.log(priority)
}
