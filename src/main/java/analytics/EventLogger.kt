/*
 * A single internal logging entry point; params may be null and the timestamp comes last.
 */
package analytics

import android.os.Bundle

interface EventLogger {
    fun logEventInternal(origin: String, name: String, params: Bundle?, fromApp: Boolean, immediate: Boolean, timestamp: Long)
}
