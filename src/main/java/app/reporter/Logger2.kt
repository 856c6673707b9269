/*
 * Forwards each call to logging.Logger. reportError folds the response and any details into one
 * message: response R with no details becomes "R " before it is logged.
 */
package app.reporter

/** Debug entries and reported failures; see [logging.Logger]. */
object Logger2 {
    fun log(priority: Int) = logging.Logger.log(priority)

    fun d(message: () -> String) = logging.Logger.d(message)

    fun failure(tag: String, message: String?, t: Throwable?) = logging.Logger.logError(tag, message, t)

    /** A service error with the response it came from and its parsed details, when there are some. */
    fun reportError(error: Throwable, response: Any?, details: Any?) =
        logging.Logger.e("$response ${details ?: ""}", error)
}
