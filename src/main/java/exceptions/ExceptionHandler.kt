/*
 * Has a single method, so Kotlin callers can supply the mapping as a lambda.
 */
package exceptions

/**
 * Turns a failed call's error body (the ErrorData of an ExceptionResult, or null) and its
 * exception into the exception the screen shows.
 */
fun interface ExceptionHandler {
    fun mapException(errorData: Any?, exception: Throwable): Throwable
}
