package app.notification

// The checks and tracking extend the helper under this name; com.valbeto.notification's
// NotificationController.getInstance hands out the same helper.
typealias NotificationController = NotificationHelper
