package util

/** Priority-only log entries of the media cache work; see [logging.Logger]. */
object PendingMediaAdd {
    fun log(priority: Int) = logging.Logger.log(priority)
}
