/*
 * Defines typed DataStore keys for the login store, each tied to a fixed string name.
 */
package app.login.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys of the login preference store (login_pref) beside LoginPreferenceStorage's own.
 */
object LoginPreferenceKeys {
    /**
     * Its stored name is is_user_login, without the LoginPref_ prefix the other keys share.
     * Renaming any of these strings would leave values already saved under the old name unread.
     */
    val IS_LOGGED_IN = booleanPreferencesKey("is_user_login")
    val MOBILE = stringPreferencesKey("LoginPref_mobile")
    val userCompleteProfile = booleanPreferencesKey("LoginPref_user_complete_profile")
    val editorDesk = stringPreferencesKey("LoginPref_editor_desk")
    val userBusinessEmail = stringPreferencesKey("LoginPref_user_business_email")
    val userEmail = stringPreferencesKey("LoginPref_user_email")
    val userStatus = stringPreferencesKey("LoginPref_user_status")
    val userInactiveState = booleanPreferencesKey("LoginPref_user_inactive_state")
}
