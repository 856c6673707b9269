/*
 * A handler reaches the crash log through its core's controller, which pairs a worker executor
 * with the write call.
 */
package crashlog

import java.util.concurrent.ExecutorService

/** Writes breadcrumbs into the crash log of [core]. */
interface BreadcrumbHandler {
    val core: Core

    interface Core {
        val startTime: Long
        val controller: Controller
    }

    interface Controller {
        val worker: ExecutorService

        fun writeToLog(timestamp: Long, message: String)
    }
}
