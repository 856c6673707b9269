/*
 * Describes how an event is sent and turns the destination bit mask into the per-destination flags
 * of TrackRequestOption.
 */
package app.tracking

/**
 * How an event is sent: to which destinations (a mask of FIREBASE, MIXPANEL, REPORTER; all by
 * default), and whether it should go out at once and flush what is queued.
 */
class TrackingOptions(
    val sendImmediately: Boolean = false,
    val flush: Boolean = false,
    val destinations: Int = ALL,
) {
    /**
     * Takes the same values with the mask first; its parameter types differ from the primary
     * constructor's, so the two never clash.
     */
    constructor(destinations: Int, sendImmediately: Boolean, flush: Boolean) : this(sendImmediately, flush, destinations)

    /**
     * Each flag tests its own bit of the mask. For example, destinations 5 (FIREBASE or REPORTER)
     * gives Firebase and reporter true and Mixpanel false.
     */
    fun toTrackRequestOption(): TrackRequestOption =
        TrackRequestOption(
            sendToFirebase = destinations and FIREBASE != 0,
            sendToMixpanel = destinations and MIXPANEL != 0,
            sendToReporter = destinations and REPORTER != 0,
        )

    companion object {
        const val FIREBASE = 1
        const val MIXPANEL = 2
        const val REPORTER = 4
        const val ALL = FIREBASE or MIXPANEL or REPORTER
    }
}
