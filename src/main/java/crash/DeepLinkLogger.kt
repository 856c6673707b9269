/*
 * Hands out the shared logging.Logger object as the only instance, so every caller writes to the
 * same log.
 */
package crash

/**
 * The crash log's custom lines (the last deep link handled, for the report of a crash that
 * follows); the app's log keeps them.
 */
object DeepLinkLogger {
    fun getInstance(): logging.Logger = logging.Logger
}
