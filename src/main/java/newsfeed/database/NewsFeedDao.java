/*
 * A Room data access object for the news_feed_info table. Each write runs through
 * CoroutinesRoom.execute inside a transaction and delivers its result through the given
 * continuation: a batch insert returning row ids, a delete of every row, or a delete by story id.
 * getNewsFeed hands the paging library a factory that builds NewsFeedDataSource pages over an
 * autoId-ordered query.
 */
package newsfeed.database;

import app.notification.storage.EntityInsertAdapter;

import app.notification.storage.SharedDeleteStatement;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NewsFeedDao implements NewsFeedInfoDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    /**
     * deleteAdapter backs deleteAll, and updateAdapter, despite its name, backs deleteByStoryId.
     * The second constructor argument selects which statement each adapter holds.
     */
    public final SharedDeleteStatement deleteAdapter;
    public final SharedDeleteStatement updateAdapter;

    public NewsFeedDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new EntityInsertAdapter(roomDatabase, 2);
        this.insertAdapter = new EntityInsertAdapter(roomDatabase, 3);
        this.deleteAdapter = new SharedDeleteStatement(roomDatabase, 4);
        this.updateAdapter = new SharedDeleteStatement(roomDatabase, 5);
    }

    @Override
    public Object insertAll(final List<NewsFeedInfoEntity> entries, final Continuation<? super List<Long>> continuation) {
        // The true flag asks Room to run the block in a transaction. The block also opens its own
        // transaction, so the batch commits as a unit: if insertAndReturnIdsList throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                final List<Long> ids = insertAdapter.insertAndReturnIdsList(entries);
                database.setTransactionSuccessful();
                return ids;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The statement comes from a shared adapter and is released in finally after
            // endTransaction, so it is returned for reuse even when the delete throws.
            final SupportSQLiteStatement statement = deleteAdapter.acquire();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                deleteAdapter.release(statement);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object deleteByStoryId(final String storyId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement statement = updateAdapter.acquire();
            // Binds storyId to the statement's first placeholder before the transaction starts.
            statement.bindString(1, storyId);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                updateAdapter.release(statement);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public DataSource.Factory<Integer, NewsFeedInfoEntity> getNewsFeed() {
        // The query takes zero bind arguments and returns rows in ascending autoId order. The
        // factory keeps this one query and reuses it for each data source it creates.
        return new NewsFeedDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM news_feed_info ORDER BY autoId ASC", 0));
    }
}
