/*
 * Passes a non-null value through unchanged and throws NullPointerException on null.
 */
package startup

/**
 * Checks, at injection, an object the core component hands to a screen.
 */
object ObjectsKt {
    fun <T> initialize(dependency: T?): T =
        dependency ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
}
