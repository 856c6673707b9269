/*
 * Holds mutable notification settings with defaults; callers change the fields directly, and
 * nothing here checks their ranges.
 */
package com.valbeto.notification.model

/**
 * How a notification is shown: alerts, the id range its ids cycle through and how many rows the
 * notification_info table keeps.
 */
class NotificationData {
    var isEnabled: Boolean = true
    var isSilent: Boolean = false
    var isOngoing: Boolean = false
    var maxValue: Int = 100
    var step: Int = 25
    var initialValue: Int = 0

    var sound: Boolean = true
    var vibrate: Boolean = true

    // 0 hides the image area of the custom layouts
    var iconFlag: Int = 1

    // Notification ids run 1..idRange, then wrap
    var idRange: Int = 50

    // Rows of notification_info kept after each save (the newest by time)
    var rowId: Int = 50
}
