/*
 * Supplies one process-wide NotificationHelper, built lazily from the system NotificationManager
 * and stored in NotificationHelper.instance so that later calls reuse it.
 */
package com.valbeto.notification

import android.app.NotificationManager
import android.content.Context
import app.notification.NotificationHelper

class NotificationController {
    companion object {
        fun getInstance(context: Context): NotificationHelper {
            return NotificationHelper.instance ?: synchronized(this) {
                // Checks again under the lock, so threads that both saw null create only one
                // helper.
                NotificationHelper.instance ?: NotificationHelper(
                    context.applicationContext.getSystemService(
                        Context.NOTIFICATION_SERVICE,
                    ) as NotificationManager,
                ).also { NotificationHelper.instance = it }
            }
        }
    }
}
