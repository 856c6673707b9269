/*
 * Both calls log with a null message and no throwable; m only fixes the priority at Log.DEBUG and
 * hands on to s.
 */
package X

import android.util.Log
import timber.log.Timber

/**
 * Log calls whose message the release build left out. Each call still goes through Timber at its
 * priority, so a tag set just before is consumed and does not leak onto the next line; Timber
 * prints nothing for an empty message.
 */
object r0_2 {
    /** Logs at [priority] (Log.VERBOSE, Log.DEBUG, Log.INFO ...). */
    @JvmStatic
    fun s(priority: Int) {
        // The cast picks Timber's String-message overload rather than its Throwable one.
        Timber.log(priority, null as String?)
    }

    /** Logs at debug priority. */
    @JvmStatic
    fun m() {
        s(Log.DEBUG)
    }
}
