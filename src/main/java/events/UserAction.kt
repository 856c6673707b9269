/*
 * Forwards a user action to the tracking facade's track call, passing every property map as given
 * and converting the options into a track request option.
 */
package events

import app.tracking.TrackingFacade
import app.tracking.TrackingOptions

/** A user's action as an event, with super, incremented, set and set-once people properties. */
fun TrackingFacade.userAction(
    eventName: String,
    properties: Map<String, Any>,
    superProperties: Map<String, Any>?,
    incrementProperties: Map<String, Any>?,
    setProperties: Map<String, Any?>?,
    setOnceProperties: Map<String, Any?>?,
    options: TrackingOptions,
) {
    // The argument between the set-once map and the options is always null here.
    track(eventName, properties, superProperties, incrementProperties, setProperties, setOnceProperties, null, options.toTrackRequestOption())
}
