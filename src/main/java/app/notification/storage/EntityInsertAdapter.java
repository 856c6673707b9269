/*
 * Gives Room both halves of an insert for one of several entity shapes: createQuery returns the
 * INSERT text, and bind fills its placeholders from one entity object. Both methods switch on the
 * same kind, and the n-th bind position in each branch matches the n-th column of the matching
 * SQL. Kind 0 serves notification_info. Kinds 1 to 5 serve the cursor, news feed, notification
 * entity and key-value tables, and any other kind serves wallet_feed. Room prepares the statement
 * from createQuery and then calls bind once for each entity inserted.
 */
package app.notification.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity;
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity;
import com.valbeto.libraries.appcoredatabase.notification.NotificationEntity;
import com.valbeto.libraries.appcoredatabase.stringkeyvalue.StringKeyValuePair;
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity;
import com.valbeto.notification.model.NotificationInfo;

public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed per instance. Values 0 to 5 pick a named branch, and every other value, including
     * negatives, picks the wallet feed branch in both methods.
     */
    public final int kind;

    /**
     * NotificationDao builds this with kind 0. The database goes to the Room base class, which
     * manages reuse of the prepared statement.
     */
    public EntityInsertAdapter(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.kind) {
            case 0: {
                NotificationInfo entity = (NotificationInfo) value;
                String ntId = entity.ntId;
                // The notification_info schema declares ntId, title, desc, img_url and link NOT
                // NULL, so these five fields must be non-null for this insert to succeed.
                if (ntId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, ntId);
                }
                String title = entity.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String desc = entity.desc;
                if (desc == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, desc);
                }
                String imgUrl = entity.imgUrl;
                if (imgUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, imgUrl);
                }
                String link = entity.link;
                if (link == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, link);
                }
                // Positions 6 to 8 are primitive numbers and need no null check. The bind order
                // must follow the column list of createQuery case 0.
                statement.bindLong(6, entity.minAppVer);
                statement.bindLong(7, entity.layoutType);
                statement.bindLong(8, entity.sentTime);
                String articleId = entity.articleId;
                if (articleId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, articleId);
                }
                String osCh = entity.osCh;
                if (osCh == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, osCh);
                }
                statement.bindLong(11, entity.time);
                // notificationId goes last, at position 12, matching the end of the column list.
                // ntId, at position 1, is the primary key that INSERT OR REPLACE matches on.
                statement.bindLong(12, entity.notificationId);
                return;
            }
            case 1: {
                CursorInfoEntity entity = (CursorInfoEntity) value;
                // feedId is a primitive long and binds first, with no null check.
                statement.bindLong(1, entity.feedId);
                String previousCursor = entity.previousCursor;
                if (previousCursor == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, previousCursor);
                }
                String nextCursor = entity.nextCursor;
                if (nextCursor == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, nextCursor);
                }
                // Booleans are stored as integers: isEndReached true binds 1, and false binds 0.
                statement.bindLong(4, (long) (entity.isEndReached ? 1 : 0));
                statement.bindLong(5, (long) (entity.isStartReached ? 1 : 0));
                return;
            }
            // Cases 2 and 3 bind the same eight values in the same order. Only their SQL differs,
            // replacing a conflicting row in one and ignoring the new row in the other.
            case 2: {
                NewsFeedInfoEntity entity = (NewsFeedInfoEntity) value;
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String type = entity.type;
                if (type == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, type);
                }
                String data = entity.data;
                if (data == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data);
                }
                String storyId = entity.storyId;
                if (storyId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, storyId);
                }
                statement.bindLong(5, entity.minAppVersion);
                String slug = entity.slug;
                if (slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, slug);
                }
                String tag = entity.tag;
                if (tag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tag);
                }
                // autoId is bound as a plain long, but the SQL wraps it in nullif(?, 0). An autoId
                // of 0 is therefore written as NULL, while 17 is written as 17.
                statement.bindLong(8, entity.autoId);
                return;
            }
            case 3: {
                NewsFeedInfoEntity entity = (NewsFeedInfoEntity) value;
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String type = entity.type;
                if (type == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, type);
                }
                String data = entity.data;
                if (data == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data);
                }
                String storyId = entity.storyId;
                if (storyId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, storyId);
                }
                statement.bindLong(5, entity.minAppVersion);
                String slug = entity.slug;
                if (slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, slug);
                }
                String tag = entity.tag;
                if (tag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tag);
                }
                statement.bindLong(8, entity.autoId);
                return;
            }
            case 4: {
                NotificationEntity entity = (NotificationEntity) value;
                String type = entity.type;
                if (type == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, type);
                }
                String description = entity.description;
                if (description == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, description);
                }
                statement.bindLong(3, entity.id);
                // clear is stored as 1 or 0. The id at position 3 is a primitive long, and autoId
                // at position 5 goes through nullif like the other autoId columns.
                statement.bindLong(4, (long) (entity.clear ? 1 : 0));
                statement.bindLong(5, entity.autoId);
                return;
            }
            case 5: {
                // Key and value are both nullable strings. Under INSERT OR REPLACE, a row that
                // conflicts with an existing one replaces it.
                StringKeyValuePair entity = (StringKeyValuePair) value;
                String key = entity.key;
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                String pairValue = entity.value;
                if (pairValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, pairValue);
                }
                return;
            }
            default: {
                // Any kind other than 0 to 5 casts to WalletFeedEntity, so handing this branch
                // another entity type throws ClassCastException.
                WalletFeedEntity entity = (WalletFeedEntity) value;
                String walletFeedData = entity.walletFeedData;
                if (walletFeedData == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, walletFeedData);
                }
                statement.bindLong(2, entity.autoId);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `notification_info` (`ntId`,`title`,`desc`,`img_url`,`link`,`min_app_ver`,`layout_type`,`sentTime`,`articleId`,`osCh`,`time`,`notificationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `cursor_info` (`feedId`,`previousCursor`,`nextCursor`,`isEndReached`,`isStartReached`) VALUES (?,?,?,?,?)";
            case 2:
                // Case 2 overwrites a conflicting row. Case 3 keeps the existing row and drops the
                // new one. Both turn an autoId of 0 into NULL.
                return "INSERT OR REPLACE INTO `news_feed_info` (`id`,`type`,`data`,`storyId`,`minAppVersion`,`slug`,`tag`,`autoId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            case 3:
                return "INSERT OR IGNORE INTO `news_feed_info` (`id`,`type`,`data`,`storyId`,`minAppVersion`,`slug`,`tag`,`autoId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            case 4:
                // If a new row conflicts with an existing one, the existing row and its clear flag
                // stay as they are.
                return "INSERT OR IGNORE INTO `notification_entity` (`type`,`description`,`id`,`clear`,`autoId`) VALUES (?,?,?,?,nullif(?, 0))";
            case 5:
                return "INSERT OR REPLACE INTO `StringKeyValuePair` (`key`,`value`) VALUES (?,?)";
            default:
                // Used for kind 6 and any other unmatched value. It has two placeholders, and the
                // second is wrapped in nullif for autoId.
                return "INSERT OR REPLACE INTO `wallet_feed` (`walletFeedData`,`autoId`) VALUES (?,nullif(?, 0))";
        }
    }
}
