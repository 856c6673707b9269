/*
 * Keeps one shared instance in a volatile companion field, so a write from one thread is seen by
 * the others.
 */
package notifications

/**
 * The app's notification store, shared by one instance (see NotificationRepository); the main
 * screen holds it for the notifications it opens.
 */
class NotificationPreferences {
    companion object {
        @Volatile
        var instance: NotificationPreferences? = null
    }
}
