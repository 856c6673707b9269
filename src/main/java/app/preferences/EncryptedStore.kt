/*
 * Wraps a SharedPreferences instance and hands the same instance back unchanged to callers.
 */
package app.preferences

import android.content.SharedPreferences

/** Encrypted shared preferences (credentials), as the sign-out cleanup clears them. */
class EncryptedStore(private val preferences: SharedPreferences) {
    fun sharedPreferences(): SharedPreferences = preferences
}
