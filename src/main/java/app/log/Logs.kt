package app.log

/** Priority-only log entries; see [logging.Logger]. */
object Logs {
    fun emit(priority: Int) = logging.Logger.log(priority)
}
