/*
 * Two logging helpers, debug and verbose, each checking Log.isLoggable for its tag before calling
 * the message lambda.
 */
package com.valbeto.libraries.tracking

import android.util.Log

// Debug logs of the tracking calls; the message is only built when the level is loggable.
internal fun logD(tag: String = "Tracking", message: () -> String) {
    if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message())
}

internal fun logV(tag: String = "Tracking", message: () -> String) {
    if (Log.isLoggable(tag, Log.VERBOSE)) Log.v(tag, message())
}
