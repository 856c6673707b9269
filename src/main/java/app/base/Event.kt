package app.base

/**
 * Wrapper for content that represents a one-time event.
 */
class Event<out T>(private val content: T) {

    var handled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun consume(): T? {
        // Only the first call returns the content; every later call returns null.
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    /**
     * Equality also compares the handled flag, so one event changes equality once consumed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Event<*>
        if (content != other.content) return false
        return handled == other.handled
    }

    override fun hashCode(): Int {
        // The hash changes when the event is consumed, so do not keep events in hashed
        // collections.
        return (content?.hashCode() ?: 0) * 31 + handled.hashCode()
    }
}
