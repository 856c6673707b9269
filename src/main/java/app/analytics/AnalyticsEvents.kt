/*
 * Base class for analytics event types: trackEvent passes an event name, its property, user-data
 * and tag maps and a request option straight to TrackingFacade.track, and the companion holds two
 * DefaultValue constants and a UTC timestamp helper.
 */
package app.analytics

import app.login.nav.DefaultValue
import app.tracking.TrackRequestOption
import app.tracking.TrackingFacade
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class AnalyticsEvents {

    fun trackEvent(
        eventName: String,
        propertyMap: Map<String, Any?> = emptyMap(),
        userData: Map<String, Any?>? = null,
        tags: Map<String, Any?>? = null,
        trackingOption: TrackRequestOption
    ) {
        // The maps' null values pass through: the destinations' writers take nulls.
        @Suppress("UNCHECKED_CAST")
        TrackingFacade.track(
            eventName,
            propertyMap as Map<String, Any>,
            userData as Map<String, Any>?,
            null,
            tags,
            null,
            trackRequestOption = trackingOption
        )
    }

    companion object {
        @JvmField
        val nineTypeAdapter = DefaultValue(9)

        @JvmField
        val tenTypeAdapter = DefaultValue(10)

        @JvmStatic
        fun getCurrentTimestamp(): String {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads; the result is UTC wall-clock time with no zone suffix and no
            // milliseconds.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(Date())
        }
    }
}
