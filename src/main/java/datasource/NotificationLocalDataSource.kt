/*
 * Keeps the push token pair and a not-sent flag in a private preference file, and mirrors the flag
 * in a StateFlow that observers collect.
 */
package datasource

import android.content.Context
import app.notification.storage.NotificationDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The device's stored notifications and its push token: the current token, the one it replaced
 * (the refreshed token) and whether the current one still has to reach the server.
 */
class NotificationLocalDataSource(context: Context, val notificationDao: NotificationDao) {
    private val prefs = context.applicationContext.getSharedPreferences("notification_token_pref", Context.MODE_PRIVATE)

    /**
     * Seeded once from the stored flag, which defaults to false; after that, only setTokenNotSent
     * keeps the flow and the file in step.
     */
    private val notSent = MutableStateFlow(prefs.getBoolean(KEY_NOT_SENT, false))

    val isCurrentTokenNotSent: Flow<Boolean> get() = notSent

    fun getCurrentToken(): String? = prefs.getString(KEY_CURRENT, null)

    fun getRefreshedToken(): String? = prefs.getString(KEY_REFRESHED, null)

    /** A new token replaces the current one, which becomes the refreshed token; it is not sent yet. */
    fun saveNewToken(token: String) {
        // The current token is read before the write. After saving A and then B, current is B and
        // refreshed is A; on the first save, refreshed becomes null.
        prefs.edit().putString(KEY_REFRESHED, getCurrentToken()).putString(KEY_CURRENT, token).apply()
        setTokenNotSent(true)
    }

    fun setTokenNotSent(value: Boolean) {
        prefs.edit().putBoolean(KEY_NOT_SENT, value).apply()
        notSent.value = value
    }

    private companion object {
        const val KEY_CURRENT = "current_token"
        const val KEY_REFRESHED = "refreshed_token"
        const val KEY_NOT_SENT = "token_not_sent"
    }
}
