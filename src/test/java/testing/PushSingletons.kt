/*
 * Clears the push code's cached singletons so that the next use builds them with the current
 * test's application; call it before a test touches the push code.
 */
package testing

/**
 * The push code's singletons (helper, preferences with its token API, database) keep the context
 * they were made with; under Robolectric each test has a new application, so each starts without them.
 */
object PushSingletons {
    fun reset() {
        app.notification.NotificationHelper.instance = null
        for (owner in listOf(app.notification.NotificationPreferences::class.java, com.valbeto.notification.database.NotificationDatabase::class.java)) {
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
