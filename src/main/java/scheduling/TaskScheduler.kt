/*
 * Provides one shared default instance, a static field for Java callers.
 */
package scheduling

class TaskScheduler {
    companion object {
        @JvmField
        val DEFAULT = TaskScheduler()
    }
}
