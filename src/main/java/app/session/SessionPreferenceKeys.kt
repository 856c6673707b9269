/*
 * Defines four string keys for a DataStore preferences file. Each name must stay fixed, because
 * stored values are looked up by it.
 */
package app.session

import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the signed-in session in the login preference store. */
object SessionPreferenceKeys {
    val jwtToken = stringPreferencesKey("session_jwt_token")
    val userId = stringPreferencesKey("session_user_id")
    val username = stringPreferencesKey("session_username")
    val token = stringPreferencesKey("session_token")
}
