/*
 * Callable that runs the DAO's shared deleteAdapter statement with three bound parameters inside a
 * transaction and returns Unit. It borrows the statement with acquire and hands it back with
 * release, so later calls can reuse the cached statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateCallable implements Callable {

    public final EntityDao owner;
    public final String key;
    public final boolean flag;
    public final long version;

    public UpdateCallable(EntityDao entityDao, String str, boolean enabled) {
        owner = entityDao;
        key = str;
        flag = enabled;
        // version is -1 for every instance and is bound as the third parameter.
        version = -1;
    }

    @Override
    public final Object call() {
        EntityDao dao = owner;
        SharedSQLiteStatement sharedSQLiteStatement = dao.deleteAdapter;
        RoomDatabase roomDatabase = dao.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        String str = key;
        // A null key binds SQL NULL; any other value is bound as text.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The flag is stored as an integer, 1 for true and 0 for false.
        acquire.bindLong(2, flag ? 1L : 0L);
        acquire.bindLong(3, version);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The outer finally releases the statement even when the transaction throws, so the
            // shared statement is not left held.
            sharedSQLiteStatement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
