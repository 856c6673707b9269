/*
 * Declares the worker's thread and init checks and its accessors for stored prefs, the debug log
 * and the event sink. Each pref is a Value with get and set, and shouldStartNewSession decides
 * from a timestamp.
 */
package analytics

import android.os.Bundle

/** The analytics worker thread's view of its prefs, log and event sink. */
interface AnalyticsWorker {
    val service: Any

    fun checkOnWorkerThread()

    fun checkInitialized()

    fun prefs(): Prefs

    fun log(): Log

    fun events(): Events

    interface Prefs {
        val lastActivityTime: Value<Long>
        val sessionId: Value<Long>
        val pendingSessionStart: Value<Boolean>
        val lastFfr: Value<String?>

        fun shouldStartNewSession(now: Long): Boolean
    }

    interface Value<T> {
        fun get(): T

        fun set(value: T)
    }

    interface Log {
        val debug: Channel
    }

    interface Channel {
        fun log(message: String)

        fun logValue(value: Any?, message: String)
    }

    interface Events {
        fun setUserProperty(time: Long, value: Any?, origin: String, name: String)

        /**
         * These calls take the time first and the name last, unlike EventLogger.logEventInternal,
         * which takes origin and name first and the timestamp last.
         */
        fun logEvent(time: Long, params: Bundle, origin: String, name: String)
    }
}
