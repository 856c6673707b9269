/*
 * Keeps one instance per process, built from the application context. It exposes a
 * SharedPreferences id counter mirrored in a StateFlow and a Room-backed source for shown
 * notifications and tokens. updateToken saves the token locally, then uploads it with the
 * refreshed token and reporter id, and stores from the server's answer whether the token still
 * needs sending. The remote repository is created lazily, on the first upload.
 */
package app.notification

import android.app.Application
import android.content.Context
import app.notification.storage.countByNtId
import app.notification.storage.takeNotificationId
import app.prefs.DeviceInfoProvider
import com.valbeto.notification.database.NotificationDatabase
import com.valbeto.notification.model.FCMTokenInfo
import datasource.NotificationLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import api.NotificationRepository as NotificationApiRepository

/**
 * The push side's stored state: the notification id counter, the shown notifications and the
 * push token with its upload. One per process.
 */
class NotificationPreferences private constructor(context: Context) {
    private val appContext = context.applicationContext

    val notificationPreferenceLocalDataSource = NotificationPreferenceLocalDataSource(appContext)

    val notificationLocalDataSource =
        NotificationLocalDataSource(appContext, NotificationDatabase.getInstance(appContext).notificationDao())

    // Built on the first upload
    private val notificationApiRepository by lazy { NotificationApiRepository.from(appContext) }

    /** The id the notification an earlier message named was posted under, if stored (its row goes). */
    suspend fun isGroupNotificationIdAvailable(groupId: String): Int? =
        notificationLocalDataSource.notificationDao.takeNotificationId(groupId)

    /**
     * Returns a count, not a Boolean: 0 when no stored notification carries ntId.
     */
    suspend fun isNtIdAvailable(ntId: String): Int = notificationLocalDataSource.notificationDao.countByNtId(ntId)

    /** Uploads the token info; the token counts as sent only once the server took it. */
    internal suspend fun saveTokenInfo(tokenInfo: FCMTokenInfo) {
        val sent = notificationApiRepository.updateToken(tokenInfo)
        // A false answer stores the not-sent mark, and true clears it.
        notificationLocalDataSource.setTokenNotSent(!sent)
    }

    /** A token from FCM: stored as current (the old one kept as refreshed), then uploaded. */
    suspend fun updateToken(token: String) {
        val local = notificationLocalDataSource
        local.saveNewToken(token)
        // The cast requires the application context to be an Application; a null reporter id is
        // sent as the empty string.
        val reporterId = DeviceInfoProvider(appContext as Application).reporterId.orEmpty()
        saveTokenInfo(FCMTokenInfo(local.getRefreshedToken(), token, reporterId))
    }

    /** The last notification id taken. */
    class NotificationPreferenceLocalDataSource(context: Context) {
        private val prefs = context.getSharedPreferences("notification_pref", Context.MODE_PRIVATE)
        /**
         * Seeded once from the stored value, or 0 when none was saved; after that it changes only
         * through saveNotificationId.
         */
        private val id = MutableStateFlow(prefs.getInt(KEY_NOTIFICATION_ID, 0))

        val notificationId: Flow<Int> get() = id

        fun saveNotificationId(value: Int) {
            // apply() writes to disk asynchronously while the StateFlow updates at once, so
            // collectors see the new id before it is on disk.
            prefs.edit().putInt(KEY_NOTIFICATION_ID, value).apply()
            id.value = value
        }

        private companion object {
            const val KEY_NOTIFICATION_ID = "notification_id"
        }
    }

    companion object {
        @Volatile
        private var instance: NotificationPreferences? = null

        fun getInstance(context: Context): NotificationPreferences =
            instance ?: synchronized(this) {
                instance ?: NotificationPreferences(context).also { instance = it }
            }

        fun from(context: Context): NotificationPreferences = getInstance(context)

        // The messaging service can run before any other part of the app, so it makes sure the
        // preferences exist.
        fun init(context: Context) {
            getInstance(context)
        }
    }
}
