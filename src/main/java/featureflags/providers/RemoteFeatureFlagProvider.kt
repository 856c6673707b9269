/*
 * Values stay empty until refresh(), which fills them in the order of keys and overwrites earlier
 * reads.
 */
package featureflags.providers

import remoteconfig.RemoteConfig

/** Feature flags read from remote config; refresh() takes their current values. */
class RemoteFeatureFlagProvider(private val keys: List<String>) {
    val values = LinkedHashMap<String, Any?>()

    fun refresh() {
        for (key in keys) values[key] = RemoteConfig.get(key)
    }
}
