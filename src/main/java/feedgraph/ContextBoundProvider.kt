/*
 * Each get() first casts the provider's value to Context and then lets the index choose what to
 * return. The feed database objects are fetched through the application's core component on every
 * call.
 */
package feedgraph

import android.content.Context
import app.base.BaseApplication

/**
 * Supplies what the feed graph takes from the application context, chosen by index: the transient
 * database the feed rows and their cursor are kept in (5), its cursor (1) and feed-row (2) DAOs,
 * the notification database's DAO (3) or the context itself (any other index). The same bindings
 * as app.di2.ModuleProvider's, reached from the context.
 */
class ContextBoundProvider(private val contextProvider: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any {
        val context = contextProvider.get() as Context
        return when (index) {
            // One database for the whole app: the core component opened it.
            5 -> database(context)
            1 -> database(context).getCursorDao()
            2 -> database(context).getNewsFeedDao()
            // Index 3 goes through the notification database's own getInstance, not the core
            // component.
            3 -> com.valbeto.notification.database.NotificationDatabase.getInstance(context).notificationDao()
            else -> context
        }
    }

    /**
     * Uses applicationContext, so any Context is accepted, but the cast throws ClassCastException
     * unless the application is a BaseApplication.
     */
    private fun database(context: Context) =
        (context.applicationContext as BaseApplication).getCoreComponent().feedDatabase()
}
