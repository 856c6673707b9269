/*
 * Supplies Room with the cache database's open helper, its change tracker, table clearing and
 * DAOs. createOpenHelper wraps the open delegate in RoomOpenHelper, so the delegate's create, open
 * and validation hooks run through it. The static accessors let that delegate, in another package,
 * reach the callbacks and set the open database. The tracker and clearAllTables must name the same
 * six tables.
 */
package com.valbeto.libraries.appcoredatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.EntityDao;
import app.database.appcore.TransientDatabaseOpenDelegate;
import newsfeed.database.NewsFeedDao;

import java.util.HashMap;
import java.util.List;

/**
 * Room's implementation of TransientDatabase, written by hand as no annotation processor runs in
 * this build. The schema and its checks are TransientDatabaseOpenDelegate's.
 */
public final class TransientDatabase_Impl extends TransientDatabase {
  /**
   * Volatile so the double-checked getters publish each DAO fully to other threads.
   */
  private volatile EntityDao cursorDao;
  private volatile NewsFeedDao newsFeedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The same identity hash the delegate writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config,
        new TransientDatabaseOpenDelegate(this), "59cc2ac34c90e6b58da89e072e988486");
    final SupportSQLiteOpenHelper.Configuration configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build();
    // The factory from Room's configuration builds the helper; config.name picks the database
    // file, and a null name gives an in-memory database.
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty; observers are notified only of
    // writes to the six tables named.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
        "cursor_info", "news_feed_info", "wallet_feed", "payout_info", "payout_history", "notification_entity");
  }

  @Override
  public void clearAllTables() {
    // false tells Room there are no foreign keys to suspend while the tables are emptied.
    performClear(false, "cursor_info", "news_feed_info", "wallet_feed", "payout_info", "payout_history", "notification_entity");
  }

  // Widened so the open delegate, in another package, can start the tracker on open.
  @Override
  public void internalInitInvalidationTracker(final SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  /**
   * All three return the same callback list; the caller decides which hook of each callback runs.
   */
  public static List<? extends RoomDatabase.Callback> getCreateCallbacks(final TransientDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacks(final TransientDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacks(final TransientDatabase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * Lets the delegate store the opened database in the field that Room's base class reads.
   */
  public static void setDatabase(final TransientDatabase_Impl database, final SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  @Override
  public EntityDao getCursorDao() {
    // Double-checked: once the DAO is set, the unlocked read skips the lock, and the re-check
    // under the lock keeps two threads from building two DAOs.
    if (cursorDao == null) {
      synchronized (this) {
        if (cursorDao == null) {
          cursorDao = new EntityDao(this);
        }
      }
    }
    return cursorDao;
  }

  @Override
  public NewsFeedDao getNewsFeedDao() {
    if (newsFeedDao == null) {
      synchronized (this) {
        if (newsFeedDao == null) {
          newsFeedDao = new NewsFeedDao(this);
        }
      }
    }
    return newsFeedDao;
  }
}
