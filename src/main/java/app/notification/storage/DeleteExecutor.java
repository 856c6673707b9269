/*
 * Runs one bounded delete on notification_info as a Callable, using the DAO's shared kind-0 delete
 * statement inside a transaction on the DAO's database.
 */
package app.notification.storage;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteExecutor implements Callable {
    public final NotificationDao notificationDao;
    public final int limit;

    public DeleteExecutor(NotificationDao notificationDao, int i) {
        this.notificationDao = notificationDao;
        this.limit = i;
    }

    @Override
    public final Object call() {
        // Keeps only the newest rows, up to the bound limit
        SharedSQLiteStatement sharedStatement = this.notificationDao.deleteOldStatement;
        RoomDatabase roomDatabase = this.notificationDao.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // The limit fills the subquery's LIMIT ?. With a limit of 50, the 50 rows with the highest
        // time survive and the rest go. A limit of 0 empties the subquery, so every row is
        // deleted, while a negative limit means no limit in SQLite, so nothing is deleted.
        acquire.bindLong(1, this.limit);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Runs even if the transaction throws, returning the statement to the shared slot so
            // that later callers can acquire it again.
            sharedStatement.release(acquire);
        }
        // Returns Unit so that Kotlin callers see a Unit-typed result.
        return Unit.INSTANCE;
    }
}
