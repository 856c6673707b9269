package app.reporter

import android.util.Log

/**
 * App log. The message is built only when debug logging is on.
 */
object Logger2 {
    private const val TAG = "Reporter"

    fun d(message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, message())
    }
}
