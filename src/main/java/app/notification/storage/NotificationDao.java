/*
 * Holds the database and three statement objects built on it, which other classes reach through
 * the public fields. They are the kind-0 insert adapter for notification_info and two shared
 * deletes: kind 0 trims the table to the newest rows, and kind 1 removes one ntId.
 */
package app.notification.storage;

import androidx.room.RoomDatabase;

import com.valbeto.notification.database.NotificationDatabase;

/**
 * Data Access Object for NotificationInfo entity operations.
 */
public final class NotificationDao {

    public final RoomDatabase database;

    public final EntityInsertAdapter insertAdapter;

    public final SharedDeleteStatement deleteOldStatement;

    public final SharedDeleteStatement deleteByIdStatement;

    public NotificationDao(NotificationDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 0);
        this.deleteOldStatement = new SharedDeleteStatement(database, 0);
        this.deleteByIdStatement = new SharedDeleteStatement(database, 1);
    }
}
