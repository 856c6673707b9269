/*
 * Instance calls check Android's loggability for the tag before formatting, while the companion's
 * calls forward to the shared logging.Logger.
 */
package diagnostics

import android.util.Log

/**
 * Priority-only and plain debug entries; see [logging.Logger]. An instance is a tagged logger whose
 * messages are format strings (the Play update client's log).
 */
class Logger(private val tag: String) {
    fun log(format: String, vararg args: Any?) {
        // The format is expanded only when INFO is loggable for the tag, so a silenced tag skips
        // the formatting cost.
        if (Log.isLoggable(tag, Log.INFO)) Log.i(tag, String.format(format, *args))
    }

    fun logError(error: Throwable, format: String, vararg args: Any?) {
        if (Log.isLoggable(tag, Log.ERROR)) Log.e(tag, String.format(format, *args), error)
    }

    companion object {
        val shared get() = this

        @JvmStatic
        fun log(priority: Int) = logging.Logger.log(priority)

        @JvmStatic
        fun logAtPriority(priority: Int) = logging.Logger.log(priority)

        @JvmStatic
        fun debug(message: String) = logging.Logger.log(message)
    }
}
