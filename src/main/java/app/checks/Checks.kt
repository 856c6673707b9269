/*
 * Gives Java callers a static null check that throws a bare NullPointerException.
 */
package app.checks

object Checks {
    /** Fails with NullPointerException when [value] is null. */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
