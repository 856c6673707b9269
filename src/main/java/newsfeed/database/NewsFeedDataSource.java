/*
 * Reads pages of news_feed_info rows for the paging library, turning each cursor row into a
 * NewsFeedInfoEntity. The limit and offset paging comes from the superclass, which calls
 * convertRows once per loaded page.
 */
package newsfeed.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class NewsFeedDataSource extends LimitOffsetDataSource<NewsFeedInfoEntity> {
    @Override
    public final List<NewsFeedInfoEntity> convertRows(Cursor cursor) {
        // Column indexes are resolved by name once per page. A missing column therefore throws
        // before any row is read.
        int cursorIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int cursorIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int cursorIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        int cursorIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "storyId");
        int cursorIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "minAppVersion");
        int cursorIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
        int cursorIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
        int cursorIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "autoId");
        // The list is presized to the cursor's row count.
        ArrayList<NewsFeedInfoEntity> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Each text column is checked with isNull first, so SQL NULL becomes Java null instead
            // of being passed to getString.
            String string = cursor.isNull(cursorIndexOrThrow) ? null : cursor.getString(cursorIndexOrThrow);
            String string2 = cursor.isNull(cursorIndexOrThrow2) ? null : cursor.getString(cursorIndexOrThrow2);
            String string3 = cursor.isNull(cursorIndexOrThrow3) ? null : cursor.getString(cursorIndexOrThrow3);
            String string4 = cursor.isNull(cursorIndexOrThrow4) ? null : cursor.getString(cursorIndexOrThrow4);
            // minAppVersion is read as a primitive long with no null check, unlike the text
            // columns.
            long j = cursor.getLong(cursorIndexOrThrow5);
            String string5 = cursor.isNull(cursorIndexOrThrow6) ? null : cursor.getString(cursorIndexOrThrow6);
            NewsFeedInfoEntity newsFeedInfoEntity = new NewsFeedInfoEntity(string, string2, string3, string4, j, string5, cursor.isNull(cursorIndexOrThrow7) ? null : cursor.getString(cursorIndexOrThrow7));
            // autoId is not a constructor argument, so it is assigned to the field after the
            // entity is built.
            newsFeedInfoEntity.autoId = cursor.getLong(cursorIndexOrThrow8);
            arrayList.add(newsFeedInfoEntity);
        }
        return arrayList;
    }

    /**
     * The table names passed to the superclass are the ones it watches, so this source is
     * invalidated when they change.
     */
    public NewsFeedDataSource(RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean containingQueryInTransaction, boolean inTransaction, String[] strArr) {
        super(roomDatabase, roomSQLiteQuery, containingQueryInTransaction, inTransaction, strArr);
    }
}
