/*
 * Declares the cache database's two DAO accessors; TransientDatabase_Impl supplies them along with
 * the open logic.
 */
package com.valbeto.libraries.appcoredatabase

import androidx.room.RoomDatabase
import app.dao.EntityDao
import newsfeed.database.NewsFeedDao

/**
 * The app's cache database (feed rows and their cursor, wallet, payouts, notifications); its
 * schema is TransientDatabaseOpenDelegate's, Room finds TransientDatabase_Impl by name.
 */
abstract class TransientDatabase : RoomDatabase() {
    /**
     * Both accessors are implemented in TransientDatabase_Impl, which creates each DAO once.
     */
    abstract fun getCursorDao(): EntityDao

    abstract fun getNewsFeedDao(): NewsFeedDao
}
