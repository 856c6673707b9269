package newsfeed.database;

import app.notification.storage.EntityInsertAdapter;

import app.notification.storage.SharedDeleteStatement;

import androidx.room.RoomDatabase;

/**
 * Exposes database so the paging factory can build data sources on it.
 */
public final class NewsFeedDao implements NewsFeedInfoDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SharedDeleteStatement deleteAdapter;
    public final SharedDeleteStatement updateAdapter;

    public NewsFeedDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new EntityInsertAdapter(roomDatabase, 2);
        this.insertAdapter = new EntityInsertAdapter(roomDatabase, 3);
        // Delete and update use the same statement class and differ only in the number passed.
        this.deleteAdapter = new SharedDeleteStatement(roomDatabase, 4);
        this.updateAdapter = new SharedDeleteStatement(roomDatabase, 5);
    }
}
