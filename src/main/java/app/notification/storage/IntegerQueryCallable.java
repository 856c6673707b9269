/*
 * Runs a prepared Room query and returns the first column of its first row as an Integer, or null.
 * Both kinds run identical steps, so kind does not change the result.
 */
package app.notification.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class IntegerQueryCallable implements Callable {
    public final int kind;
    public final RoomSQLiteQuery query;
    public final NotificationDao dao;

    public IntegerQueryCallable(NotificationDao notificationDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = notificationDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Integer num;
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomQuery = this.query;
                // The false argument asks DBUtil not to copy the cursor, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(database, roomQuery, false, null);
                try {
                    // An empty result and a NULL first column both yield null, so callers cannot
                    // tell them apart. A first row holding 7 yields Integer 7.
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        num = null;
                    } else {
                        num = Integer.valueOf(cursor.getInt(0));
                    }
                    return num;
                } finally {
                    // Closing the cursor and releasing the query both run even if reading throws.
                    // Release hands the RoomSQLiteQuery back to Room, so the same query object
                    // must not be run again after call() returns.
                    cursor.close();
                    roomQuery.release();
                }
            }
            default: {
                Integer num;
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomQuery, false, null);
                try {
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        num = null;
                    } else {
                        num = Integer.valueOf(cursor.getInt(0));
                    }
                    return num;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
        }
    }
}
