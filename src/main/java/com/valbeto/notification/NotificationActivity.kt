/*
 * Lets the deep link activity treat a notification tap as a deep link before it resolves the
 * intent. If the intent holds a notification bundle with a NotificationInfo, a non-blank deepLink
 * is wrapped as {"link": ...} module data and tagged with the "Notification" source. The tap is
 * then tracked as an interaction event. The same intent object is returned: changed in place, or
 * untouched when no NotificationInfo is found.
 */
package com.valbeto.notification

import android.content.Intent
import android.os.Parcelable
import com.valbeto.notification.model.NotificationInfo
import constants.InteractionType
import constants.NotificationExtras
import app.deeplink2.DeepLinkActivity
import eventproperties.eventPropertiesOf
import events.userAction
import org.json.JSONObject
import app.tracking.TrackingFacade
import app.tracking.TrackingOptions

internal class NotificationActivity : DeepLinkActivity() {

    override fun resolveIntent(intent: Intent?): Intent? {
        (intent?.getBundleExtra(NotificationExtras.EXTRA_NOTIFICATION_BUNDLE.key)?.getParcelable<Parcelable>(
            NotificationExtras.EXTRA_NOTIFICATION_INFO.key
        ) as? NotificationInfo)?.run {
            // A blank deepLink adds no extras, but the interaction event below is still tracked.
            if (deepLink.isNotBlank()) {
                // hand the notification's deeplink on as deeplink module data
                val extra = JSONObject()
                // JSONObject(deepLink) parses deepLink as a JSON object, so text that is not a
                // JSON object throws JSONException here.
                extra.put("link", JSONObject(deepLink))
                intent?.putExtra(NotificationExtras.DEEPLINK_MODULE_INTENT_DATA.key, extra.toString())
                intent?.putExtra("source", "Notification")
            }
            eventPropertiesOf(this).apply {
                put(
                    "Notification Interaction Type",
                    when (InteractionType.OPENED) {
                        InteractionType.OPENED -> "Opened"
                        InteractionType.SHARED -> "Shared"
                        InteractionType.NOT_USEFUL -> "Not Useful"
                    },
                )
            }.let {
                TrackingFacade.userAction(
                    "Notification Interacted",
                    it,
                    null,
                    mapOf("Notifications Interacted" to 1),
                    null,
                    null,
                    TrackingOptions(4, true, true),
                )
            }
        }
        return intent
    }
}
