/*
 * Copies each entry into a Bundle presized to the map.
 */
package app.extensions

import android.os.Bundle

/**
 * Event properties as a Firebase parameter bundle. Firebase takes no spaces in parameter names,
 * so they become underscores. Numbers and booleans keep their type; others go as strings.
 */
fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle(size)
    for ((name, value) in this) {
        // Example: "screen name" becomes "screen_name". If the map also holds "screen_name", the
        // later entry in iteration order wins.
        val key = name.replace(" ", "_")
        when (value) {
            // A null value keeps its key as a null string. Types not listed, such as Short, go in
            // as their toString.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
    return bundle
}
