/*
 * Maps the two wallet cache tables to and from entities with hand-written Room SQL. The get
 * functions turn the invalidation tracker's emissions for a table into re-queries, so each
 * emission carries the table's full current content. The replace functions clear and refill a
 * table inside runInTransaction, so readers see either the old rows or the new ones.
 */
package app.wallet.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The wallet's cache tables (wallet_feed, payout_history), written by hand as no Room annotation
 * processor runs in this build. Each sync answer holds the whole feed or history, so a save
 * replaces the table's rows in one transaction; readers follow the table through Room's
 * invalidation tracker.
 */
class WalletDataDao(val db: RoomDatabase) {

    /**
     * map runs queryWalletFeed on every emission, so collectors receive the whole ordered list
     * each time the table changes, never a delta.
     */
    fun getWalletFeed(): Flow<List<WalletFeedEntity>> =
        db.invalidationTracker.createFlow("wallet_feed").map { queryWalletFeed() }

    fun queryWalletFeed(): List<WalletFeedEntity> {
        // Sorted by autoId to keep a stable order across reads; 0 is the number of bound
        // arguments.
        val sql = RoomSQLiteQuery.acquire("SELECT * FROM `wallet_feed` ORDER BY `autoId`", 0)
        val cursor = query(db, sql, false, null)
        // The finally block closes the cursor and releases the query back to Room, even when
        // getColumnIndexOrThrow throws for a missing column.
        try {
            val dataColumn = getColumnIndexOrThrow(cursor, "walletFeedData")
            val list = ArrayList<WalletFeedEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Each row yields one entity holding only its walletFeedData string; no other
                // column is read.
                list.add(WalletFeedEntity(cursor.getString(dataColumn)))
            }
            return list
        } finally {
            cursor.close()
            sql.release()
        }
    }

    fun replaceWalletFeed(entities: List<WalletFeedEntity>) {
        // The delete and the inserts share one transaction: if an insert throws, the delete rolls
        // back and the previous feed remains. An empty list leaves the table empty.
        db.runInTransaction {
            db.compileStatement("DELETE FROM `wallet_feed`").executeUpdateDelete()
            // One compiled statement is rebound for each entity; bindString replaces the previous
            // row's value at index 1.
            val insert = db.compileStatement("INSERT INTO `wallet_feed` (`walletFeedData`) VALUES (?)")
            for (entity in entities) {
                insert.bindString(1, entity.walletFeedData)
                insert.executeInsert()
            }
        }
    }

    fun getPayoutHistory(): Flow<List<PayoutHistoryEntity>> =
        db.invalidationTracker.createFlow("payout_history").map { queryPayoutHistory() }

    fun queryPayoutHistory(): List<PayoutHistoryEntity> {
        // Newest payouts come first, compared by the stored millis of endDate.
        val sql = RoomSQLiteQuery.acquire("SELECT * FROM `payout_history` ORDER BY `endDate` DESC", 0)
        val cursor = query(db, sql, false, null)
        try {
            val payoutId = getColumnIndexOrThrow(cursor, "payoutId")
            val endDate = getColumnIndexOrThrow(cursor, "endDate")
            val payoutStatus = getColumnIndexOrThrow(cursor, "payoutStatus")
            val payoutAmount = getColumnIndexOrThrow(cursor, "payoutAmount")
            val payoutType = getColumnIndexOrThrow(cursor, "payoutType")
            val currency = getColumnIndexOrThrow(cursor, "currency")
            val payoutMonth = getColumnIndexOrThrow(cursor, "payoutMonth")
            val list = ArrayList<PayoutHistoryEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Column indexes were resolved once above. payoutMonth alone is nullable, so a
                // NULL column becomes a null Date.
                list.add(
                    PayoutHistoryEntity(
                        cursor.getInt(payoutId),
                        Date(cursor.getLong(endDate)),
                        cursor.getString(payoutStatus),
                        cursor.getString(payoutAmount),
                        cursor.getString(payoutType),
                        cursor.getString(currency),
                        if (cursor.isNull(payoutMonth)) null else Date(cursor.getLong(payoutMonth)),
                    ),
                )
            }
            return list
        } finally {
            cursor.close()
            sql.release()
        }
    }

    // Dates are stored as epoch millis, as the schema's INTEGER columns say.
    fun replacePayoutHistory(entities: List<PayoutHistoryEntity>) {
        // Uses the same delete-then-insert pattern as replaceWalletFeed, with the same rollback if
        // any insert fails.
        db.runInTransaction {
            db.compileStatement("DELETE FROM `payout_history`").executeUpdateDelete()
            val insert = db.compileStatement(
                "INSERT INTO `payout_history` (`payoutId`,`endDate`,`payoutStatus`,`payoutAmount`,`payoutType`,`currency`,`payoutMonth`) " +
                    "VALUES (?,?,?,?,?,?,?)",
            )
            for (entity in entities) {
                // The Int id is widened because SQLite statements bind integers as Long.
                insert.bindLong(1, entity.payoutId.toLong())
                insert.bindLong(2, entity.endDate.time)
                insert.bindString(3, entity.payoutStatus)
                insert.bindString(4, entity.payoutAmount)
                insert.bindString(5, entity.payoutType)
                insert.bindString(6, entity.currency)
                val month = entity.payoutMonth
                // A null month is written as SQL NULL, which the isNull check in
                // queryPayoutHistory reads back as null; a Date whose time is 1000 is stored as
                // 1000.
                if (month == null) insert.bindNull(7) else insert.bindLong(7, month.time)
                insert.executeInsert()
            }
        }
    }
}
