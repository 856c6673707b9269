/*
 * Supplies Room with the notification database's open helper, its change tracker, table clearing
 * and DAO. createOpenHelper wraps NotificationOpenHelper in RoomOpenHelper, so its create, open
 * and validation hooks run through it. The static accessors let that helper, in another package,
 * reach the callbacks and set the open database.
 */
package com.valbeto.notification.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notification.storage.NotificationDao;
import app.notification.storage.NotificationOpenHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Room's implementation of NotificationDatabase, written by hand as no annotation processor runs
 * in this build. The schema and its checks are NotificationOpenHelper's.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * Volatile so the double-checked getter publishes the DAO fully to other threads.
   */
  private volatile NotificationDao notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The same identity hash the open helper writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config,
        new NotificationOpenHelper(this), "c994d662cfcfbaeb18df912e78544a16");
    final SupportSQLiteOpenHelper.Configuration configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build();
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only notification_info is watched; the empty maps mean there are no shadow tables or views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
        "notification_info");
  }

  @Override
  public void clearAllTables() {
    // false tells Room there are no foreign keys to suspend while the table is emptied.
    performClear(false, "notification_info");
  }

  // Widened so the open helper, in another package, can start the tracker on open.
  @Override
  public void internalInitInvalidationTracker(final SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  /**
   * All three return the same callback list; the caller decides which hook of each callback runs.
   */
  public static List<? extends RoomDatabase.Callback> callbacksForCreate(final NotificationDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> callbacksForOpen(final NotificationDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> callbacksForDrop(final NotificationDatabase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * Lets the open helper store the opened database in the field that Room's base class reads.
   */
  public static void attachDatabase(final NotificationDatabase_Impl database, final SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked: once the DAO is set, the unlocked read skips the lock, and the re-check
    // under the lock keeps two threads from building two DAOs.
    if (notificationDao == null) {
      synchronized (this) {
        if (notificationDao == null) {
          notificationDao = new NotificationDao(this);
        }
      }
    }
    return notificationDao;
  }
}
