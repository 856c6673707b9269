/*
 * Filters payout-screen log messages by level and forwards the ones that pass to an inner sink
 * that writes to Android logcat. Each report method calls isEnabled before it runs the message
 * lambda, so a filtered-out level never builds its string.
 */
package log

import android.util.Log
import app.logging.LogLevel

/** A logger for the payout screens: messages at or above its level go to its sink, logcat under its tag. */
class PayoutLogger(tag: String, private val level: LogLevel = LogLevel.Info) {
    val sink = Sink(tag)

    /**
     * Compares in LogLevel's natural order, so a level equal to the configured one passes.
     */
    fun isEnabled(level: LogLevel): Boolean = level >= this.level

    fun reportError(throwable: Throwable?, message: () -> String) {
        if (isEnabled(LogLevel.Error)) sink.error(message(), throwable)
    }

    fun reportInfo(throwable: Throwable?, message: () -> String) {
        if (isEnabled(LogLevel.Info)) sink.infoWithCause(message(), throwable)
    }

    fun reportWarning(throwable: Throwable?, message: () -> String) {
        if (isEnabled(LogLevel.Warning)) sink.warning(message(), throwable)
    }

    /**
     * Maps each call to the matching android.util.Log priority under the single tag.
     */
    class Sink(private val tag: String) {
        fun error(message: String, throwable: Throwable? = null) {
            Log.e(tag, message, throwable)
        }

        fun info(message: String) {
            Log.i(tag, message)
        }

        fun infoWithCause(message: String, throwable: Throwable?) {
            Log.i(tag, message, throwable)
        }

        fun warning(message: String, throwable: Throwable?) {
            Log.w(tag, message, throwable)
        }
    }
}
