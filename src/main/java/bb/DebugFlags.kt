/*
 * Both properties read Logger's planted trees anew on each access.
 */
package bb

/** Whether any log tree is planted; see [logging.Logger]. */
object DebugFlags {
    val flags get() = logging.Logger.trees
    val loggers get() = logging.Logger.trees
}
