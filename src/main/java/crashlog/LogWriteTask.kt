/*
 * Captures one timestamped line, so it can be handed to an executor and written later.
 */
package crashlog

/** Writes one log line on the controller's worker. */
class LogWriteTask(
    private val controller: BreadcrumbHandler.Controller,
    private val timestamp: Long,
    private val message: String,
) : Runnable {
    override fun run() {
        controller.writeToLog(timestamp, message)
    }
}
