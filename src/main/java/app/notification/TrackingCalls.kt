package app.notification

import app.tracking.TrackingFacade
import app.tracking.TrackingOptions

/** An event with people properties to add to ([traitsToAdd], incremented), sent as [options] say. */
fun TrackingFacade.track(
    eventName: String,
    properties: Map<String, Any>,
    traitsToAdd: Map<String, Any>? = null,
    options: TrackingOptions = TrackingOptions(),
) {
    track(eventName, properties, null, traitsToAdd, null, null, null, options.toTrackRequestOption())
}
