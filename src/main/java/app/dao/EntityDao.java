/*
 * Room access to the cursor_info table: an insert through insertAdapter, a lookup by feedId and a
 * bulk delete. Each goes through CoroutinesRoom.execute, so callers suspend while Room runs the
 * work. The two writes pass true to run in Room's transaction context and also open their own
 * transaction around the statement. The read passes false plus a cancellation signal, so
 * cancelling the caller can abort the query.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoDao;
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.notification.storage.EntityInsertAdapter;
import app.notification.storage.SharedDeleteStatement;

public final class EntityDao implements CursorInfoDao {

    public final RoomDatabase database;
    /**
     * Built once per DAO. deleteAdapter is not used by the methods here; UpdateCallable borrows
     * it.
     */
    public final EntityInsertAdapter insertAdapter;
    public final SharedDeleteStatement deleteAdapter;

    public EntityDao(RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertAdapter = new EntityInsertAdapter(roomDatabase, 1);
        new SharedDeleteStatement(roomDatabase, 2);
        deleteAdapter = new SharedDeleteStatement(roomDatabase, 3);
    }

    @Override
    public Object insertOverwrite(final CursorInfoEntity entity, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // endTransaction in the finally commits only if setTransactionSuccessful ran, so an
            // exception from insert rolls the insert back.
            database.beginTransaction();
            try {
                insertAdapter.insert(entity);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object getCursorInfoByFeedId(final long feedId, final Continuation<? super CursorInfoEntity> continuation) {
        // The query comes from Room's pool and is released in the finally below once the cursor
        // has been read; its single placeholder is bound to feedId.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cursor_info WHERE feedId = ?", 1);
        query.bindLong(1, feedId);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), () -> {
            final Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // No row for the feedId yields null; if several rows match, only the first is
                // read.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so a schema mismatch fails instead of reading the wrong column.
                final int nextCursor = CursorUtil.getColumnIndexOrThrow(cursor, "nextCursor");
                final int previousCursor = CursorUtil.getColumnIndexOrThrow(cursor, "previousCursor");
                // Nullable text columns are checked with isNull before reading. The two integer
                // flags become true for any non-zero value, e.g. a stored 1 gives true and 0 gives
                // false.
                return new CursorInfoEntity(
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "feedId")),
                        cursor.isNull(previousCursor) ? null : cursor.getString(previousCursor),
                        cursor.isNull(nextCursor) ? null : cursor.getString(nextCursor),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isEndReached")) != 0,
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isStartReached")) != 0);
            } finally {
                // The cursor is closed and the query released even when mapping the row throws.
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public Object deleteRecordsExcept(final String cursor, final boolean isNullable, final Continuation<? super Unit> continuation) {
        // The statement is compiled afresh on each call rather than taken from a shared statement.
        return CoroutinesRoom.execute(database, true, () -> {
            // IS NOT compares NULL as a value, so a null cursor keeps the rows without one.
            final SupportSQLiteStatement statement = database.compileStatement("DELETE FROM cursor_info WHERE nextCursor IS NOT ?");
            // Only isNullable picks the bound value. When it is true, the cursor argument is
            // ignored and NULL is bound; otherwise cursor is bound as text.
            if (isNullable) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, cursor);
            }
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
