/*
 * Gives Room the schema steps for the notification database. It creates or drops the
 * notification_info table, runs the registered callbacks on create, on open and on destructive
 * migration, and checks that the table on disk matches what the code expects. A failed check
 * carries both table descriptions in its message.
 */
package app.notification.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valbeto.notification.database.NotificationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NotificationOpenHelper extends RoomOpenHelper.Delegate {
    public final NotificationDatabase_Impl database;

    public NotificationOpenHelper(NotificationDatabase_Impl database) {
        // Room compares 6 with the stored database version to decide whether a migration is
        // needed.
        super(6);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags here must match the Column entries in
        // onValidateSchema, or validation fails. articleId and osCh are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_info` (`ntId` TEXT NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `img_url` TEXT NOT NULL, `link` TEXT NOT NULL, `min_app_ver` INTEGER NOT NULL, `layout_type` INTEGER NOT NULL, `sentTime` INTEGER NOT NULL, `articleId` TEXT, `osCh` TEXT, `time` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, PRIMARY KEY(`ntId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the identity hash in its master table under row id 42 and compares it on
        // later opens to detect a schema change, so the hash must change whenever the schema does.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c994d662cfcfbaeb18df912e78544a16')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `notification_info`");
        // Callbacks are read through static accessors on the database class. A null list means
        // none are registered and is skipped.
        List list = NotificationDatabase_Impl.callbacksForDrop(this.database);
        if (list != null) {
            Iterator<RoomDatabase.Callback> it = ((List<RoomDatabase.Callback>) list).iterator();
            while (it.hasNext()) {
                it.next().onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List list = NotificationDatabase_Impl.callbacksForCreate(this.database);
        if (list != null) {
            Iterator<RoomDatabase.Callback> it = ((List<RoomDatabase.Callback>) list).iterator();
            while (it.hasNext()) {
                it.next().onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The SQLite handle is attached before invalidation tracking starts and before the open
        // callbacks run, so the callbacks see a database that is already wired up.
        NotificationDatabase_Impl.attachDatabase(this.database, db);
        this.database.internalInitInvalidationTracker(db);
        List list = NotificationDatabase_Impl.callbacksForOpen(this.database);
        if (list != null) {
            Iterator<RoomDatabase.Callback> it = ((List<RoomDatabase.Callback>) list).iterator();
            while (it.hasNext()) {
                it.next().onOpen(db);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's helper removes FTS sync triggers before a migration runs. The schema declared
        // here has no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap hashMap;
        HashSet hashSet;
        HashSet hashSet2;
        TableInfo foundInfo;
        TableInfo tableInfo;
        hashMap = new HashMap(12);
        // Column arguments are name, type, not-null, primary-key position, default value and
        // created-from flag. ntId alone has position 1, which makes it the single-column primary
        // key.
        hashMap.put("ntId", new TableInfo.Column("ntId", "TEXT", true, 1, null, 1));
        hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        hashMap.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        hashMap.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0, null, 1));
        hashMap.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        hashMap.put("min_app_ver", new TableInfo.Column("min_app_ver", "INTEGER", true, 0, null, 1));
        hashMap.put("layout_type", new TableInfo.Column("layout_type", "INTEGER", true, 0, null, 1));
        hashMap.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0, null, 1));
        // false marks articleId and osCh as nullable, matching the CREATE statement.
        hashMap.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, 1));
        hashMap.put("osCh", new TableInfo.Column("osCh", "TEXT", false, 0, null, 1));
        hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, 1));
        // The empty sets state that the table has no foreign keys and no indices, and the
        // comparison requires the same on disk.
        hashSet = new HashSet(0);
        hashSet2 = new HashSet(0);
        tableInfo = new TableInfo("notification_info", hashMap, hashSet, hashSet2);
        foundInfo = TableInfo.read(db, "notification_info");
        // TableInfo.equals compares the table name, columns, foreign keys and indices. Any
        // difference, such as a missing column or a changed NOT NULL flag, returns a failed result
        // with the expected and found descriptions.
        if (!tableInfo.equals(foundInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "notification_info(com.valbeto.notification.model.NotificationInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + foundInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
