/*
 * Exposes Logger's planted trees under several names, and reports logging as enabled only when
 * that collection is non-empty.
 */
package debug

import logging.Logger
import timber.log.Timber

/** Whether any log tree is planted, read before a message is built; see [Logger]. */
object DebugFlags {
    val flags get() = Logger.trees
    val loggers get() = Logger.trees
    val trees get() = Logger.trees
    val isEnabled get() = Logger.trees.isNotEmpty()

    /** For a tagged entry: logger.tag(name). */
    val logger get() = Timber.Forest
}
