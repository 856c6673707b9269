/*
 * Runs the eligibility check on the IO dispatcher and reports its outcome as a tracking event. The
 * check, and any notification it shows, happens whether or not a ServiceDispatcher is given, but
 * tracking happens only when one is. Event parameters are built from the NotificationInfo taken
 * out of the dispatcher, not from the info argument. A 200 code becomes a displayed event, and a
 * 400 code becomes a declined event that carries a reason.
 */
package app.notification

import android.content.Context
import app.tracking.TrackingFacade
import app.tracking.TrackingOptions
import bb.a_2
import com.valbeto.notification.model.NotificationData
import com.valbeto.notification.model.NotificationInfo
import eventparams.buildEventParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import outcome.NotificationDecision.DECLINED_CATEGORY_LIMIT_COUNT
import outcome.NotificationDecision.DECLINED_DND
import outcome.NotificationDecision.DECLINED_DUPLICATE_NOTIFICATION_ID
import outcome.NotificationDecision.DECLINED_MIN_APP_VERSION
import outcome.NotificationDecision.DECLINED_NOT
import outcome.NotificationDecision.DECLINED_OTHER
import outcome.NotificationDecision.DECLINED_SILENT
import outcome.NotificationDecision.DECLINED_TITLE_MESSAGE_BLANK
import X.r0_2

suspend fun NotificationController.trackResult(
    context: Context,
    notificationData: NotificationData,
    info: NotificationInfo,
    dispatcherInProcess: ServiceDispatcher?,
) {

    // withContext suspends until the check finishes, so result is complete before any tracking
    // starts.
    val result = withContext(Dispatchers.IO) { eligibilityCheck(context, notificationData, info) }

    if (dispatcherInProcess == null) return

    // Only the third component is used and the first two are ignored.
    val (_, _, notificationInfo) = dispatcherInProcess

    val trackingParams = buildEventParams(notificationInfo)

    val loggerDebug = a_2.a

    // Codes other than 200 and 400 send no event, and eligibilityCheck produces only these two.
    when (result.code) {
        200 -> {
            if (a_2.b.isNotEmpty()) {
                loggerDebug.x("NOTIFICATION")
                r0_2.s(3)
            }
            // Each displayed notification passes a count of 1 under the Notifications Displayed
            // trait.
            val traitsToAdd = mapOf("Notifications Displayed" to 1)
            TrackingFacade.track(
                "Notification Displayed",
                trackingParams,
                traitsToAdd = traitsToAdd,
                options = TrackingOptions(sendImmediately = true, flush = true),
            )
        }

        400 -> {
            if (a_2.b.isNotEmpty()) {
                loggerDebug.x("NOTIFICATION")
                r0_2.s(3)
            }
            // Used as an expression with no else branch, so it must cover every
            // NotificationDecision, and a new value won't compile until it is mapped here.
            // DECLINED_NOT gives an empty reason.
            val reason = when (result.decision) {
                DECLINED_SILENT -> "Silent"
                DECLINED_TITLE_MESSAGE_BLANK -> "Blank Title or Message"
                DECLINED_MIN_APP_VERSION -> "Min App Version"
                DECLINED_DND -> "DND"
                DECLINED_CATEGORY_LIMIT_COUNT -> "Category Limit Count"
                DECLINED_DUPLICATE_NOTIFICATION_ID -> "Duplicate Notification ID"
                DECLINED_OTHER -> "Other"
                DECLINED_NOT -> ""
            }
            // Reason is added only to declined events, which requires trackingParams to be a
            // mutable map.
            trackingParams["Reason"] = reason
            if (a_2.b.isNotEmpty()) {
                loggerDebug.x("NOTIFICATION")
                r0_2.s(3)
            }

            val traitsToAdd = mapOf("Notifications Declined" to 1)
            TrackingFacade.track(
                "Notification Declined",
                trackingParams,
                traitsToAdd = traitsToAdd,
                options = TrackingOptions(true, flush = true),
            )
        }
    }
}
