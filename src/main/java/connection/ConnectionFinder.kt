/*
 * Returns a pooled connection from find() and exposes its route planner.
 */
package connection

interface ConnectionFinder {
    fun find(): PooledConnection

    fun routePlanner(): ConnectionPlanner
}
