package diagnostics

/** Priority-only and plain debug entries; see [logging.Logger]. */
object Logger {
    val shared get() = this

    fun log(priority: Int) = logging.Logger.log(priority)

    fun logAtPriority(priority: Int) = logging.Logger.log(priority)

    fun debug(message: String) = logging.Logger.log(message)
}
