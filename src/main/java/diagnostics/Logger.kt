package diagnostics

/** Priority-only and plain debug entries; see [logging.Logger]. */
object Logger {
    val shared get() = this

    @JvmStatic
    fun log(priority: Int) = logging.Logger.log(priority)

    @JvmStatic
    fun logAtPriority(priority: Int) = logging.Logger.log(priority)

    @JvmStatic
    fun debug(message: String) = logging.Logger.log(message)
}
