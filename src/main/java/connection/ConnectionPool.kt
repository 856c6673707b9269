/*
 * Holds pooled connections in a concurrent queue, alongside the scheduler.
 */
package connection

import scheduling.TaskScheduler
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ConnectionPool(val scheduler: TaskScheduler, keepAlive: Long, timeUnit: TimeUnit) {
    /**
     * Converted once; a keepAlive of 5 with TimeUnit.MINUTES becomes 300,000,000,000 here.
     */
    val keepAliveNanos: Long = timeUnit.toNanos(keepAlive)
    val connections = ConcurrentLinkedQueue<PooledConnection>()
}
