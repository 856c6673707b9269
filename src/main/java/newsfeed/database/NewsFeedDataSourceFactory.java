/*
 * Produces a fresh NewsFeedDataSource each time the paging library asks. Every source shares the
 * DAO's database and stored query and watches the news_feed_info table.
 */
package newsfeed.database;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity;

public final class NewsFeedDataSourceFactory extends DataSource.Factory<Integer, NewsFeedInfoEntity> {
    public final NewsFeedDao database;
    public final RoomSQLiteQuery query;

    public NewsFeedDataSourceFactory(NewsFeedDao newsFeedDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = newsFeedDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final DataSource<Integer, NewsFeedInfoEntity> create() {
        RoomDatabase roomDatabase = this.database.database;
        // A new source is needed after each invalidation, so this method must not return a cached
        // instance.
        return new NewsFeedDataSource(roomDatabase, this.query, true, true, new String[]{"news_feed_info"});
    }
}
