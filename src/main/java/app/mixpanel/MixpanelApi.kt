/*
 * Wraps one MixpanelAPI client and forwards every call to it, turning maps into the client's map
 * or JSON forms. People calls go through the nested People wrapper, which is built once over
 * client.people.
 */
package app.mixpanel

import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * The app's face of the Mixpanel client: events and people properties are given as maps.
 */
class MixpanelApi(private val client: MixpanelAPI) {

    val people = People(client.people)

    // Super properties are kept by the client across launches, so "registered" survives restarts.
    val isSuperPropertiesRegistered: Boolean
        get() = client.superProperties.length() > 0

    /**
     * Same as trackMap: both forward to the client's trackMap.
     */
    fun track(eventName: String, properties: Map<String, Any>) = client.trackMap(eventName, properties)

    fun trackMap(eventName: String, properties: Map<String, Any>) = client.trackMap(eventName, properties)

    fun timeEvent(eventName: String) = client.timeEvent(eventName)

    fun registerSuperProperties(properties: Map<String, Any>) = client.registerSuperPropertiesMap(properties)

    /**
     * Takes a JSONObject instead of a map, and Mixpanel keeps any value already registered under
     * the same key.
     */
    fun registerSuperPropertiesOnce(properties: JSONObject) = client.registerSuperPropertiesOnce(properties)

    /**
     * Sends the queued events now instead of waiting for the client's own schedule.
     */
    fun flush() = client.flush()

    class People(private val people: MixpanelAPI.People) {
        fun identify(distinctId: String) = people.identify(distinctId)

        fun set(properties: Map<String, Any?>) = people.set(JSONObject(properties))

        // Properties already set on the profile are left as they are, whereas set overwrites them.
        fun setOnce(properties: Map<String, Any?>) = people.setOnce(JSONObject(properties))

        // Mixpanel only increments by numbers; other values are left out.
        fun increment(properties: Map<String, Any>) =
            people.increment(properties.filterValues { it is Number }.mapValues { it.value as Number })
    }
}
