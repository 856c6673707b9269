/*
 * Supplies the SQL for Room shared statements that delete or update rows, one statement per kind.
 * Room builds the statement from createQuery and reuses it between acquire and release.
 */
package app.notification.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedDeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedDeleteStatement(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kinds 0 and 1 touch notification_info and are the ones NotificationDao creates. Kinds 2
        // to 10 cover other tables, and any other value, negatives included, gives the
        // payout_history delete.
        switch (this.kind) {
            case 0:
                // Its one placeholder is the count of newest rows, by time, to keep.
                // DeleteExecutor binds it at position 1.
                return "DELETE FROM notification_info WHERE ntId NOT IN (SELECT ntId from notification_info ORDER BY time DESC LIMIT ?)";
            case 1:
                return "DELETE FROM notification_info WHERE ntId=?";
            case 2:
                return "UPDATE cursor_info SET previousCursor=? WHERE feedId = ?";
            case 3:
                // The placeholders come in order: nextCursor, then isEndReached, then feedId last.
                return "UPDATE cursor_info SET nextCursor=?, isEndReached=? WHERE feedId = ?";
            case 4:
                return "DELETE FROM news_feed_info";
            case 5:
                return "DELETE FROM news_feed_info WHERE storyId=?";
            case 6:
                return "UPDATE notification_entity set clear=1 where id=?";
            case 7:
                return "DELETE FROM StringKeyValuePair WHERE `key` = ?";
            case 8:
                return "DELETE FROM StringKeyValuePair";
            case 9:
                return "DELETE from wallet_feed";
            case 10:
                return "DELETE from payout_info";
            default:
                return "DELETE from payout_history";
        }
    }
}
