/*
 * Supplies a shared NotificationPreferences built from the context and a ServiceDispatcher that
 * wraps the notification database's DAO. getRepository caches it in
 * NotificationPreferences.instance, while createRepository builds a new, uncached instance on
 * every call.
 */
package com.valbeto.notification

import android.content.Context
import com.valbeto.notification.database.NotificationDatabase
import app.dispatch2.ServiceDispatcher
import notifications.NotificationPreferences

class NotificationRepository {
    companion object {
        fun getRepository(context: Context): NotificationPreferences {
            return NotificationPreferences.instance ?: synchronized(this) {
                // Checks again under the lock, so threads racing past the first null check store
                // only one instance.
                NotificationPreferences.instance ?: createRepository(context).also {
                    NotificationPreferences.instance = it
                }
            }
        }

        fun createRepository(context: Context): NotificationPreferences {
            return NotificationPreferences(
                context = context,
                serviceDispatcher = NotificationDatabase.getInstance(context).notificationDao().let {
                    ServiceDispatcher(it)
                },
            )
        }
    }
}
