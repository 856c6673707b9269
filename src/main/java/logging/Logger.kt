/*
 * Static logging entry points over Timber. The lambda overloads and logTag check Timber.treeCount
 * first, so no message is built when no tree is planted; the string and error overloads always
 * hand their input to Timber, which does nothing when it has no trees.
 */
package logging

import timber.log.Timber

/**
 * The app's log, over Timber: every entry goes to the planted trees, none are planted unless the
 * app plants one. The other logger and flag names in the code point here.
 */
object Logger {

    /** The planted trees; callers build a message only when there are some. */
    val trees: List<Timber.Tree> get() = Timber.forest()

    /** An entry at priority whose message the caller did not keep; the trees drop empty ones. */
    @JvmStatic
    fun log(priority: Int) = Timber.log(priority, null as String?)

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun d(message: () -> String) {
        if (Timber.treeCount > 0) Timber.d(message())
    }

    @JvmStatic
    fun v(message: () -> String) {
        if (Timber.treeCount > 0) Timber.v(message())
    }

    /**
     * Reorders the arguments into Timber's throwable-first form.
     */
    @JvmStatic
    fun e(message: String?, t: Throwable?) = Timber.e(t, message)

    /** A failure reported under its own tag (e.g. "core_exception"). */
    @JvmStatic
    fun logError(tag: String, message: String?, t: Throwable?) = Timber.tag(tag).e(t, message)

    /** Logs a block's result under tag; the block runs only when a tree is planted. */
    @JvmStatic
    fun logTag(tag: String, message: () -> Any?) {
        // A null result is logged as the text "null", because toString is called on Any?.
        if (Timber.treeCount > 0) Timber.tag(tag).d(message().toString())
    }
}
