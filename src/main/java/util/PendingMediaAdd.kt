/*
 * Forwards a priority to the shared logger; JvmStatic lets Java call it statically.
 */
package util

/** Priority-only log entries of the media cache work; see [logging.Logger]. */
object PendingMediaAdd {
    @JvmStatic
    fun log(priority: Int) = logging.Logger.log(priority)
}
