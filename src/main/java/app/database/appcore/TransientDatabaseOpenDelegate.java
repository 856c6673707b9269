/*
 * Describes the schema of a Room database holding six tables for feed cursors, news feed items,
 * wallet feed data, payouts, payout history and notifications, and drives its lifecycle through
 * Room's open helper. createAllTables builds the tables and indices on a fresh file, and
 * dropAllTables removes them during a destructive migration and then notifies the drop callbacks.
 * onOpen hands the live connection to the database instance before any open callback runs.
 * onValidateSchema rebuilds the expected layout of each table and compares it with what the file
 * actually contains, stopping at the first mismatch.
 */
package app.database.appcore;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valbeto.libraries.appcoredatabase.TransientDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room's open helper calls this delegate at each lifecycle step: create on a new file, pre/post
 * migrate around migrations, validate after migrating, and open last.
 */
public final class TransientDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * The database instance whose callback lists and connection this delegate reads and sets through
   * the static accessors on TransientDatabase_Impl; it must be non-null because onOpen and the
   * callback loops dereference it.
   */
  public final TransientDatabase_Impl transientDatabase;

  public TransientDatabaseOpenDelegate(final TransientDatabase_Impl transientDatabase) {
    // Passes schema version 8 to the helper, which compares it with the version stored in the file
    // to choose between create, migrate or destructive recreation.
    super(8);
    this.transientDatabase = transientDatabase;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase db) {
    // Every statement uses IF NOT EXISTS, so running this on a file that already has some tables
    // skips those tables instead of failing; cursor_info keys on feedId, so there is at most one
    // cursor row per feed.
    db.execSQL("CREATE TABLE IF NOT EXISTS `cursor_info` (`feedId` INTEGER NOT NULL, `previousCursor` TEXT, `nextCursor` TEXT, `isEndReached` INTEGER NOT NULL, `isStartReached` INTEGER NOT NULL, PRIMARY KEY(`feedId`))");
    // autoId is the AUTOINCREMENT primary key, so SQLite never reuses an id, even after rows are
    // deleted; the text column id is not unique here.
    db.execSQL("CREATE TABLE IF NOT EXISTS `news_feed_info` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `storyId` TEXT, `minAppVersion` INTEGER NOT NULL, `slug` TEXT, `tag` TEXT, `autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // The unique index allows many rows whose storyId is NULL, because SQLite treats NULLs as
    // distinct, but two rows with the same non-null storyId make the insert fail unless a conflict
    // strategy is used.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_news_feed_info_storyId` ON `news_feed_info` (`storyId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_feed` (`walletFeedData` TEXT NOT NULL, `autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // Columns without NOT NULL here, such as the remarks, bonusQrInstalls and the qr and referrals
    // pairs, must also be declared nullable in onValidateSchema or validation fails on the next
    // open.
    db.execSQL("CREATE TABLE IF NOT EXISTS `payout_info` (`payoutId` INTEGER NOT NULL, `payoutStatus` TEXT NOT NULL, `currency` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `bonus` TEXT NOT NULL, `totalEarnings` TEXT NOT NULL, `taxPercentage` INTEGER NOT NULL, `taxAmount` TEXT NOT NULL, `payoutAmount` TEXT NOT NULL, `payoutDate` INTEGER NOT NULL, `payoutType` TEXT NOT NULL, `creditAdjustment` TEXT NOT NULL, `creditAdjustmentRemark` TEXT, `debitAdjustment` TEXT NOT NULL, `debitAdjustmentRemark` TEXT, `bonusQrInstalls` INTEGER, `showTaxNotificationText` INTEGER NOT NULL, `reimbursments` TEXT NOT NULL, `autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_count` INTEGER NOT NULL, `video_amount` TEXT NOT NULL, `image_count` INTEGER NOT NULL, `image_amount` TEXT NOT NULL, `qr_count` INTEGER, `qr_amount` TEXT, `referrals_count` INTEGER, `referrals_amount` TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `payout_history` (`payoutId` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `payoutStatus` TEXT NOT NULL, `payoutAmount` TEXT NOT NULL, `payoutType` TEXT NOT NULL, `currency` TEXT NOT NULL, `payoutMonth` INTEGER, `autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `notification_entity` (`type` TEXT NOT NULL, `description` TEXT NOT NULL, `id` INTEGER NOT NULL, `clear` INTEGER NOT NULL, `autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // Unique on id, so a second notification with the same id conflicts even though autoId is the
    // primary key.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_entity_id` ON `notification_entity` (`id`)");
    // Room keeps its bookkeeping table separate from the entity tables; dropAllTables does not
    // touch it.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps exactly one row under the fixed key, overwriting any earlier hash,
    // and Room compares this stored hash with the expected schema hash when opening the file.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59cc2ac34c90e6b58da89e072e988486')");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase db) {
    // Drops only the six entity tables; their indices go with them, so no DROP INDEX is needed.
    db.execSQL("DROP TABLE IF EXISTS `cursor_info`");
    db.execSQL("DROP TABLE IF EXISTS `news_feed_info`");
    db.execSQL("DROP TABLE IF EXISTS `wallet_feed`");
    db.execSQL("DROP TABLE IF EXISTS `payout_info`");
    db.execSQL("DROP TABLE IF EXISTS `payout_history`");
    db.execSQL("DROP TABLE IF EXISTS `notification_entity`");
    // The callbacks are read only after all tables are gone, so each onDestructiveMigration
    // handler sees the emptied schema.
    final List<? extends RoomDatabase.Callback> _callbacks = TransientDatabase_Impl.getDropCallbacks(transientDatabase);
    // A null list means no callbacks were registered and the loop is skipped; an exception thrown
    // by one callback stops the rest from running.
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onDestructiveMigration(db);
      }
    }
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase db) {
    // Runs after the tables exist on a new file, so create callbacks can insert seed rows into
    // them.
    final List<? extends RoomDatabase.Callback> _callbacks = TransientDatabase_Impl.getCreateCallbacks(transientDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase db) {
    // The connection is stored on the database instance first, then the invalidation tracker is
    // set up on it, and only then do open callbacks run, so a callback that queries through the
    // instance finds both already in place.
    TransientDatabase_Impl.setDatabase(transientDatabase, db);
    // Initializes change tracking on this connection so observers of the listed tables are
    // notified of writes.
    transientDatabase.internalInitInvalidationTracker(db);
    // Same null handling as the other callback loops: a missing list means nothing is notified.
    final List<? extends RoomDatabase.Callback> _callbacks = TransientDatabase_Impl.getOpenCallbacks(transientDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(db);
      }
    }
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase db) {
    // Removes full-text search sync triggers before migration steps run, so migrations that alter
    // tables are not blocked or affected by stale triggers; none of the six tables here is an FTS
    // table.
    DBUtil.dropFtsSyncTriggers(db);
  }

  /**
   * Nothing is restored after migrations; the FTS sync triggers dropped in onPreMigrate are not
   * recreated here.
   */
  @Override
  public void onPostMigrate(SupportSQLiteDatabase db) {
  }

  /**
   * Returns valid only when all six tables match their expected description; the first mismatch
   * returns invalid with a message naming the table and showing expected against found, and the
   * remaining tables are not read.
   */
  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(
      final SupportSQLiteDatabase db) {
    // Each Column takes name, SQL type, whether NOT NULL, position in the primary key (0 means not
    // part of it) and default value; feedId has position 1 because it is the only key column.
    final HashMap<String, TableInfo.Column> _columnsCursorInfo = new HashMap<String, TableInfo.Column>(5);
    // Nullability must agree with createAllTables: feedId is NOT NULL there, so notNull is true
    // here.
    _columnsCursorInfo.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCursorInfo.put("previousCursor", new TableInfo.Column("previousCursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCursorInfo.put("nextCursor", new TableInfo.Column("nextCursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCursorInfo.put("isEndReached", new TableInfo.Column("isEndReached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCursorInfo.put("isStartReached", new TableInfo.Column("isStartReached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Empty foreign-key and index sets mean the table is expected to have none; an extra index
    // found in the file makes the comparison fail.
    final HashSet<TableInfo.ForeignKey> _foreignKeysCursorInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCursorInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCursorInfo = new TableInfo("cursor_info", _columnsCursorInfo, _foreignKeysCursorInfo, _indicesCursorInfo);
    // Reads the live columns, foreign keys and indices of the table from the open database; a
    // missing table yields an info with no columns, which cannot equal the expected one.
    final TableInfo _existingCursorInfo = TableInfo.read(db, "cursor_info");
    // A mismatch in any column type, nullability, primary-key position or index makes this false.
    if (!_infoCursorInfo.equals(_existingCursorInfo)) {
      // The message joins the table name, the entity it maps, and both descriptions, giving a
      // readable diff when opening fails.
      return new RoomOpenHelper.ValidationResult(false, "cursor_info(com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity).\n"
              + " Expected:\n" + _infoCursorInfo + "\n"
              + " Found:\n" + _existingCursorInfo);
    }
    // Eight columns, matching the eight declared in createAllTables for news_feed_info.
    final HashMap<String, TableInfo.Column> _columnsNewsFeedInfo = new HashMap<String, TableInfo.Column>(8);
    _columnsNewsFeedInfo.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsFeedInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsFeedInfo.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsFeedInfo.put("storyId", new TableInfo.Column("storyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsFeedInfo.put("minAppVersion", new TableInfo.Column("minAppVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsFeedInfo.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsFeedInfo.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // autoId is the sole primary-key column, so position 1; every other column is 0.
    _columnsNewsFeedInfo.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysNewsFeedInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesNewsFeedInfo = new HashSet<TableInfo.Index>(1);
    // Must match the CREATE UNIQUE INDEX statement exactly: the same name, unique set to true, a
    // single column storyId and ascending order.
    _indicesNewsFeedInfo.add(new TableInfo.Index("index_news_feed_info_storyId", true, Arrays.asList("storyId"), Arrays.asList("ASC")));
    final TableInfo _infoNewsFeedInfo = new TableInfo("news_feed_info", _columnsNewsFeedInfo, _foreignKeysNewsFeedInfo, _indicesNewsFeedInfo);
    final TableInfo _existingNewsFeedInfo = TableInfo.read(db, "news_feed_info");
    if (!_infoNewsFeedInfo.equals(_existingNewsFeedInfo)) {
      return new RoomOpenHelper.ValidationResult(false, "news_feed_info(com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity).\n"
              + " Expected:\n" + _infoNewsFeedInfo + "\n"
              + " Found:\n" + _existingNewsFeedInfo);
    }
    // wallet_feed holds one text payload per row, keyed by autoId.
    final HashMap<String, TableInfo.Column> _columnsWalletFeed = new HashMap<String, TableInfo.Column>(2);
    _columnsWalletFeed.put("walletFeedData", new TableInfo.Column("walletFeedData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWalletFeed.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysWalletFeed = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesWalletFeed = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoWalletFeed = new TableInfo("wallet_feed", _columnsWalletFeed, _foreignKeysWalletFeed, _indicesWalletFeed);
    final TableInfo _existingWalletFeed = TableInfo.read(db, "wallet_feed");
    if (!_infoWalletFeed.equals(_existingWalletFeed)) {
      return new RoomOpenHelper.ValidationResult(false, "wallet_feed(com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity).\n"
              + " Expected:\n" + _infoWalletFeed + "\n"
              + " Found:\n" + _existingWalletFeed);
    }
    // Capacity 28 equals the number of columns that follow, so the map does not resize while being
    // filled.
    final HashMap<String, TableInfo.Column> _columnsPayoutInfo = new HashMap<String, TableInfo.Column>(28);
    _columnsPayoutInfo.put("payoutId", new TableInfo.Column("payoutId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("payoutStatus", new TableInfo.Column("payoutStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("bonus", new TableInfo.Column("bonus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("totalEarnings", new TableInfo.Column("totalEarnings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("taxPercentage", new TableInfo.Column("taxPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("taxAmount", new TableInfo.Column("taxAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("payoutAmount", new TableInfo.Column("payoutAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("payoutDate", new TableInfo.Column("payoutDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("payoutType", new TableInfo.Column("payoutType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("creditAdjustment", new TableInfo.Column("creditAdjustment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("creditAdjustmentRemark", new TableInfo.Column("creditAdjustmentRemark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("debitAdjustment", new TableInfo.Column("debitAdjustment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("debitAdjustmentRemark", new TableInfo.Column("debitAdjustmentRemark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // bonusQrInstalls is nullable INTEGER, matching the column declared without NOT NULL in
    // createAllTables.
    _columnsPayoutInfo.put("bonusQrInstalls", new TableInfo.Column("bonusQrInstalls", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("showTaxNotificationText", new TableInfo.Column("showTaxNotificationText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("reimbursments", new TableInfo.Column("reimbursments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("video_count", new TableInfo.Column("video_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("video_amount", new TableInfo.Column("video_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("image_count", new TableInfo.Column("image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("image_amount", new TableInfo.Column("image_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The qr and referrals count/amount pairs are nullable, unlike the video and image pairs above
    // them, which are NOT NULL.
    _columnsPayoutInfo.put("qr_count", new TableInfo.Column("qr_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("qr_amount", new TableInfo.Column("qr_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("referrals_count", new TableInfo.Column("referrals_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutInfo.put("referrals_amount", new TableInfo.Column("referrals_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPayoutInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPayoutInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPayoutInfo = new TableInfo("payout_info", _columnsPayoutInfo, _foreignKeysPayoutInfo, _indicesPayoutInfo);
    final TableInfo _existingPayoutInfo = TableInfo.read(db, "payout_info");
    if (!_infoPayoutInfo.equals(_existingPayoutInfo)) {
      return new RoomOpenHelper.ValidationResult(false, "payout_info(com.valbeto.libraries.appcoredatabase.wallet.PayoutEntity).\n"
              + " Expected:\n" + _infoPayoutInfo + "\n"
              + " Found:\n" + _existingPayoutInfo);
    }
    // payout_history repeats a subset of payout_info's columns, with its own autoId key and no
    // index.
    final HashMap<String, TableInfo.Column> _columnsPayoutHistory = new HashMap<String, TableInfo.Column>(8);
    _columnsPayoutHistory.put("payoutId", new TableInfo.Column("payoutId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutHistory.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutHistory.put("payoutStatus", new TableInfo.Column("payoutStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutHistory.put("payoutAmount", new TableInfo.Column("payoutAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutHistory.put("payoutType", new TableInfo.Column("payoutType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutHistory.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // payoutMonth is the only nullable column in payout_history.
    _columnsPayoutHistory.put("payoutMonth", new TableInfo.Column("payoutMonth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPayoutHistory.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPayoutHistory = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPayoutHistory = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPayoutHistory = new TableInfo("payout_history", _columnsPayoutHistory, _foreignKeysPayoutHistory, _indicesPayoutHistory);
    final TableInfo _existingPayoutHistory = TableInfo.read(db, "payout_history");
    if (!_infoPayoutHistory.equals(_existingPayoutHistory)) {
      return new RoomOpenHelper.ValidationResult(false, "payout_history(com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity).\n"
              + " Expected:\n" + _infoPayoutHistory + "\n"
              + " Found:\n" + _existingPayoutHistory);
    }
    // id is NOT NULL INTEGER and separate from the autoId primary key; uniqueness on id comes only
    // from the index below.
    final HashMap<String, TableInfo.Column> _columnsNotificationEntity = new HashMap<String, TableInfo.Column>(5);
    _columnsNotificationEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNotificationEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNotificationEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNotificationEntity.put("clear", new TableInfo.Column("clear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNotificationEntity.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesNotificationEntity = new HashSet<TableInfo.Index>(1);
    // Expected unique index on id, matching the one createAllTables creates for
    // notification_entity.
    _indicesNotificationEntity.add(new TableInfo.Index("index_notification_entity_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
    final TableInfo _infoNotificationEntity = new TableInfo("notification_entity", _columnsNotificationEntity, _foreignKeysNotificationEntity, _indicesNotificationEntity);
    final TableInfo _existingNotificationEntity = TableInfo.read(db, "notification_entity");
    if (!_infoNotificationEntity.equals(_existingNotificationEntity)) {
      return new RoomOpenHelper.ValidationResult(false, "notification_entity(com.valbeto.libraries.appcoredatabase.notification.NotificationEntity).\n"
              + " Expected:\n" + _infoNotificationEntity + "\n"
              + " Found:\n" + _existingNotificationEntity);
    }
    // Reached only when all six tables compared equal; the message is null because there is
    // nothing to report.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
