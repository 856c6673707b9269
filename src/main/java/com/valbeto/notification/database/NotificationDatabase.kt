/*
 * Declares the notification store's DAO and hands out one database per process, opened on the
 * application context.
 */
package com.valbeto.notification.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.notification.storage.NotificationDao

/**
 * The received push messages (notification_info); its schema is NotificationOpenHelper's, Room
 * finds NotificationDatabase_Impl by name.
 */
abstract class NotificationDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    companion object {
        @Volatile
        private var instance: NotificationDatabase? = null

        fun getInstance(context: Context): NotificationDatabase =
            instance ?: synchronized(this) {
                // The application context keeps an activity from being held by the singleton.
                // fallbackToDestructiveMigration drops and recreates the tables when no migration
                // covers a version change, and the stored rows are lost.
                instance ?: Room.databaseBuilder(context.applicationContext, NotificationDatabase::class.java, "notification_db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
