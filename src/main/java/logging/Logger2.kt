package logging

/** Priority-only log entries; see [Logger]. */
object Logger2 {
    fun log(priority: Int) = Logger.log(priority)

    fun forPriority(priority: Int) = Logger.log(priority)
}
