/*
 * The system property is read again on every get, so a property changed later shows on the next
 * lookup.
 */
package remoteconfig

import configkeys.ConfigKeys

/**
 * Remote-config values by key: the defaults below unless a setting "remoteconfig.<key>" (a system
 * property) gives another value, read as the default's type.
 */
object RemoteConfig : app.config.RemoteConfig {
    private val defaults: Map<String, Any> = mapOf(
        ConfigKeys.TYPE_KEY to "flexible",
        ConfigKeys.INTERVAL_KEY to 1L,
    )

    fun get(key: String): Any? {
        val default = defaults[key]
        val value = System.getProperty("remoteconfig.$key") ?: return default
        // For a Long default, "5" gives 5L and a non-number throws NumberFormatException; every
        // other key gets the raw string.
        return when (default) {
            is Long -> value.toLong()
            else -> value
        }
    }
}
