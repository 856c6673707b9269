/*
 * Two static aliases that pass a priority to Logger.log unchanged.
 */
package logging

/** Priority-only log entries; see [Logger]. */
object Logger2 {
    @JvmStatic
    fun log(priority: Int) = Logger.log(priority)

    @JvmStatic
    fun forPriority(priority: Int) = Logger.log(priority)
}
