/*
 * Keeps one RequestQueue per request type, all guarded by a single lock. runIfNotRunning marks the
 * type running, publishes a report and runs the request on the caller's thread inside a
 * RequestWrapper. The wrapper's callback feeds recordResult, which clears running, records success
 * or keeps the failed wrapper, and publishes again. retryAllFailed takes every failed wrapper and
 * reruns it on retryService through runIfNotRunning.
 */
package androidx.paging

import java.util.concurrent.Executor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the feed's boundary loads (initial, before, after) one per type at a time, keeps the last
 * failure of each type for a retry and reports every change of state to its listeners.
 */
class PagingRequestHelper(private val retryService: Executor) {

    enum class RequestType { INITIAL, BEFORE, AFTER }

    enum class Status { RUNNING, SUCCESS, FAILED }

    interface Request {
        fun run(callback: Callback)

        /** Each request must call one of these exactly once, from any thread. */
        interface Callback {
            fun recordSuccess()
            fun recordFailure(throwable: Throwable)
        }
    }

    interface Listener {
        fun onStatusChange(report: StatusReport)
    }

    /**
     * A snapshot indexed by RequestType ordinal and taken under the lock, so a listener sees one
     * consistent state even while later calls change the queues.
     */
    class StatusReport(
        private val statuses: Array<Status>,
        private val errors: Array<Throwable?>,
    ) {
        fun hasRunning(): Boolean = statuses.any { it == Status.RUNNING }

        fun hasError(): Boolean = statuses.any { it == Status.FAILED }

        /**
         * Null unless that type's last attempt failed; a new run of the type clears it.
         */
        fun getErrorFor(type: RequestType): Throwable? = errors[type.ordinal]
    }

    private class RequestQueue {
        var failed: RequestWrapper? = null
        var running: Request? = null
        var lastError: Throwable? = null
        /**
         * A type that has never run reports SUCCESS, since no idle status exists.
         */
        var status = Status.SUCCESS
    }

    class RequestWrapper(
        val request: Request,
        val helper: PagingRequestHelper,
        val type: RequestType,
    ) : Runnable, Request.Callback {
        /**
         * Makes the callback one-shot: a second recordSuccess or recordFailure throws
         * IllegalStateException from check and leaves the recorded result as it was.
         */
        private val called = java.util.concurrent.atomic.AtomicBoolean()

        override fun run() = request.run(this)

        override fun recordSuccess() {
            check(called.compareAndSet(false, true)) { "already called recordSuccess or recordFailure" }
            helper.recordResult(this, null)
        }

        override fun recordFailure(throwable: Throwable) {
            check(called.compareAndSet(false, true)) { "already called recordSuccess or recordFailure" }
            helper.recordResult(this, throwable)
        }

        fun retry(service: Executor) = service.execute(TaskRunnable(this))

        // A retry runs the request again with a fresh callback, as a new wrapper.
        private class TaskRunnable(private val wrapper: RequestWrapper) : Runnable {
            override fun run() = runRetry(wrapper)
        }

        companion object {
            /**
             * Goes through runIfNotRunning, so if a request of that type started in the meantime,
             * the retry is dropped without notice.
             */
            fun runRetry(wrapper: RequestWrapper) {
                wrapper.helper.runIfNotRunning(wrapper.type, wrapper.request)
            }
        }
    }

    private val lock = Any()
    /**
     * One queue per enum constant, looked up by ordinal: INITIAL 0, BEFORE 1, AFTER 2.
     */
    private val queues = Array(RequestType.values().size) { RequestQueue() }
    /**
     * Copy-on-write lets listeners be added or removed while a report is being delivered, without
     * taking the lock.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener): Boolean = listeners.add(listener)

    fun removeListener(listener: Listener): Boolean = listeners.remove(listener)

    /** Starts the request unless one of its type is running; true when it was started. */
    fun runIfNotRunning(type: RequestType, request: Request): Boolean {
        val report: StatusReport
        synchronized(lock) {
            val queue = queues[type.ordinal]
            // A second request of a running type is refused outright, not queued.
            if (queue.running != null) return false
            queue.running = request
            queue.status = Status.RUNNING
            // Starting afresh forgets the type's earlier failure, so retryAllFailed will not rerun
            // it as well.
            queue.failed = null
            queue.lastError = null
            report = prepareStatusReportLocked()
        }
        // Listeners are called after the lock is released, so they never run while holding it.
        dispatchReport(report)
        // The request runs on the caller's thread; if it records its result at once, listeners see
        // RUNNING and then the result before this returns true.
        RequestWrapper(request, this, type).run()
        return true
    }

    internal fun recordResult(wrapper: RequestWrapper, throwable: Throwable?) {
        val report: StatusReport
        synchronized(lock) {
            val queue = queues[wrapper.type.ordinal]
            queue.running = null
            queue.lastError = throwable
            if (throwable == null) {
                queue.failed = null
                queue.status = Status.SUCCESS
            } else {
                // The wrapper is kept so retryAllFailed can rerun the same request.
                queue.failed = wrapper
                queue.status = Status.FAILED
            }
            report = prepareStatusReportLocked()
        }
        dispatchReport(report)
    }

    /** Runs again every request whose last attempt failed; true when any was retried. */
    fun retryAllFailed(): Boolean {
        val toRetry = synchronized(lock) {
            // Failed wrappers are taken and cleared together under the lock, so two concurrent
            // calls cannot both rerun the same one.
            queues.mapNotNull { queue -> queue.failed.also { queue.failed = null } }
        }
        toRetry.forEach { it.retry(retryService) }
        // Example: INITIAL failed and AFTER succeeded gives one retry and true; a second call
        // straight after finds nothing and returns false.
        return toRetry.isNotEmpty()
    }

    /**
     * Must be called with the lock held; the arrays are copied, so later changes do not alter a
     * report already sent.
     */
    private fun prepareStatusReportLocked() = StatusReport(
        Array(queues.size) { queues[it].status },
        Array(queues.size) { queues[it].lastError },
    )

    private fun dispatchReport(report: StatusReport) {
        for (listener in listeners) listener.onStatusChange(report)
    }
}
