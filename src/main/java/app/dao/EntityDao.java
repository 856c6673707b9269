package app.dao;

import androidx.room.RoomDatabase;

import app.notification.storage.EntityInsertAdapter;
import app.notification.storage.SharedDeleteStatement;

/**
 * Holds the database and its prepared adapters; all share one RoomDatabase.
 */
public final class EntityDao {

    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SharedDeleteStatement deleteAdapter;

    public EntityDao(RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertAdapter = new EntityInsertAdapter(roomDatabase, 1);
        // This statement is created and not kept.
        new SharedDeleteStatement(roomDatabase, 2);
        deleteAdapter = new SharedDeleteStatement(roomDatabase, 3);
    }
}
