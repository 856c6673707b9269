package app.tracking

/**
 * Which destinations an event goes to. By default it goes to all three; callers switch off the
 * ones an event must not reach.
 */
data class TrackRequestOption(
    val sendToFirebase: Boolean = true,
    val sendToMixpanel: Boolean = true,
    val sendToReporter: Boolean = true
)
