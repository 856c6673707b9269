/*
 * Turns the dismissal broadcast into one tracking event. It also adds one to the user's
 * dismissed-notifications trait, and it asks for both to be sent at once.
 */
package com.valbeto.notification.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.track
import app.tracking.TrackingFacade
import app.tracking.TrackingOptions
import constants.NotificationExtras

/** Reports a notification the user swiped away, by the ntId its delete intent carries. */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, or a delete intent without the ntId extra, is dropped with nothing
        // tracked.
        if (intent.action != ACTION_NOTIFICATION_DELETE) return
        val ntId = intent.getStringExtra(NotificationExtras.EXTRA_NTID.key) ?: return
        TrackingFacade.track(
            "Notification Dismissed",
            mapOf("Notification ID" to ntId),
            traitsToAdd = mapOf("Notifications Dismissed" to 1),
            options = TrackingOptions(sendImmediately = true, flush = true),
        )
    }

    companion object {
        const val ACTION_NOTIFICATION_DELETE = "com.valbeto.notification.action.NOTIFICATION_DELETE"
    }
}
