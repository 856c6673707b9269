/*
 * Tagger.x passes its tag straight to Timber.tag, and b reads DebugFlags.flags again on every
 * access.
 */
package bb

import timber.log.Timber

/** The short form some callers use for [DebugFlags]: [a] tags the next log line, [b] the planted trees. */
object a_2 {
    @JvmField
    val a = Tagger

    val b get() = DebugFlags.flags

    object Tagger {
        fun x(tag: String) {
            Timber.tag(tag)
        }
    }
}
