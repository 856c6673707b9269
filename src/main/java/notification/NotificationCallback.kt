package notification

/** The screen that hosts the notification header (the feed); its adapter reaches the screen's view model through it. */
interface NotificationCallback
