/*
 * Returns one shared app.image.DefaultImageLoader kept in NotificationRepository.instance,
 * creating it lazily from the application context under a lock.
 */
package com.valbeto.libraries.imageloading

import app.image.DefaultImageLoader as NotificationRepository
import android.content.Context

class DefaultImageLoader {
    companion object {
        fun getInstance(appContext: Context): NotificationRepository =
            NotificationRepository.instance ?: synchronized(this) {
                // Checks again inside the lock so two threads that both saw null build only one
                // instance.
                val instance = NotificationRepository.instance ?: NotificationRepository(appContext.applicationContext)
                NotificationRepository.instance = instance
                instance
            }
    }
}
