/*
 * Decides whether an incoming notification is shown and returns an EligibilityResult whose code is
 * 200 only when every check passes and showNotification has been called, and 400 otherwise. The
 * checks run in a fixed order and the first failure stops the rest: silent visibility, then blank
 * title and message, then an app version below the minimum, then an ntId already recorded.
 */
package app.notification

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.valbeto.notification.model.NotificationData
import com.valbeto.notification.model.NotificationInfo
import outcome.NotificationDecision.DECLINED_DUPLICATE_NOTIFICATION_ID
import outcome.NotificationDecision.DECLINED_MIN_APP_VERSION
import outcome.NotificationDecision.DECLINED_NOT
import outcome.NotificationDecision.DECLINED_SILENT
import outcome.NotificationDecision.DECLINED_TITLE_MESSAGE_BLANK

suspend fun NotificationController.eligibilityCheck(
    context: Context,
    notificationData: NotificationData,
    notificationInfo: NotificationInfo,
): EligibilityResult =
    EligibilityResult().apply {
        // Starts as a decline with no specific reason, so every early return below leaves code at
        // 400.
        decision = DECLINED_NOT
        code = 400

        // Runs before any check, so the id returned for this group, if any, is cancelled even when
        // this notification is then declined.
        if (!notificationInfo.groupId.isNullOrEmpty()) {
            val notId = NotificationPreferences.getInstance(context).isGroupNotificationIdAvailable(notificationInfo.groupId!!)
            notId?.let { notificationManager.cancel(it) }
        }
        // a visibility of zero marks a silent notification
        if (notificationInfo.visibility == 0) {
            decision = DECLINED_SILENT
            return@apply
        }

        if (notificationInfo.title.isNullOrBlank() && notificationInfo.message.isNullOrBlank()) {
            decision = DECLINED_TITLE_MESSAGE_BLANK
            return@apply
        }

        val packageManager = context.applicationContext.packageManager
        val packageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        // Example: an installed version code of 57 with minAppVersion 60 is declined, while 60 or
        // more passes.
        if (versionCode < notificationInfo.minAppVersion) {
            decision = DECLINED_MIN_APP_VERSION
            return@apply
        }

        val preferences = NotificationPreferences.getInstance(context)
        val isNtIdAvailable = preferences.isNtIdAvailable(notificationInfo.ntId)
        // Any positive value counts as a duplicate.
        if (isNtIdAvailable > 0) {
            decision = DECLINED_DUPLICATE_NOTIFICATION_ID
            return@apply
        }

        showNotification(context = context, notificationData = notificationData, notificationInfo = notificationInfo)

        // Reached only after showNotification returns, and DECLINED_NOT here means nothing was
        // declined.
        code = 200
        decision = DECLINED_NOT
    }
