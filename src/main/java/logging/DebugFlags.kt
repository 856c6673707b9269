/*
 * Both properties read Logger's planted Timber trees; an empty list means no logging.
 */
package logging

/** Whether any log tree is planted, read before a message is built. */
object DebugFlags {
    val flags get() = Logger.trees
    val loggers get() = Logger.trees
}
