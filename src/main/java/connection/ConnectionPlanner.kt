/*
 * Each Plan exposes TCP and TLS connect steps, and each step reports a ConnectResult holding an
 * optional next plan or failure. handleSuccess yields the pooled connection, and deferredPlans
 * queues plans for later.
 */
package connection

import java.util.Deque

/** Plans the connection attempts of one call. */
interface ConnectionPlanner {
    val call: Call
    val deferredPlans: Deque<Plan>

    fun plan(): Plan

    fun hasNext(failedConnection: PooledConnection?): Boolean

    interface Call {
        val canceled: Boolean
    }

    interface Plan {
        fun isReady(): Boolean

        fun connectTcp(): ConnectResult

        fun connectTls(): ConnectResult

        fun handleSuccess(): PooledConnection
    }

    class ConnectResult(val plan: Plan, val nextPlan: Plan?, val failure: Throwable?)
}
