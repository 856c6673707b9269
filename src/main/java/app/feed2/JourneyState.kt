/*
 * Reports a page load as Match, or as Failed carrying its throwable.
 */
package app.feed2

/** How loading the next feed page ended. */
sealed class JourneyState {
    object Match : JourneyState()

    data class Failed(val throwable: Throwable) : JourneyState()
}
