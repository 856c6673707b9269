/*
 * Binds payout entities into an INSERT OR REPLACE statement for Room. The constructor's mode picks
 * both the SQL from createQuery and the branch taken in bind, so the two must agree on table,
 * column order and entity type. Room builds the statement from createQuery and then calls bind
 * once per entity, so each bind index below is the 1-based position of a placeholder in the
 * matching query. Dates go through the dao's date converters to epoch longs, and reimbursements go
 * through its JSON converter to a string. Null values are bound as SQL NULL, so every placeholder
 * gets a value.
 */
package app.wallet.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.valbeto.libraries.appcoredatabase.wallet.PayoutEntity
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import com.valbeto.libraries.appcoredatabase.wallet.ReimbursementEntity
import serializers.BuiltinSerializers

/**
 * Insert adapter shared by the payout tables: mode 0 writes [PayoutEntity] rows into
 * `payout_info`, any other mode writes [PayoutHistoryEntity] rows into `payout_history`.
 */
class PayoutInsertionAdapter(
    val database: WalletDataDao,
    roomDatabase: RoomDatabase,
    val mode: Int,
) : EntityInsertionAdapter<Any>(roomDatabase) {

    /**
     * The payout_info query has 28 placeholders and the payout_history query has 8, which match
     * the highest index each branch of bind writes. With INSERT OR REPLACE, a row that clashes on
     * a unique key is deleted and the new row is written in its place.
     */
    override fun createQuery() = when (mode) {
        // autoId goes through nullif(?, 0), so an entity whose autoId is 0 writes NULL into that
        // column rather than 0. For example, autoId 0 stores NULL and autoId 42 stores 42.
        0 -> "INSERT OR REPLACE INTO `payout_info` (`payoutId`,`payoutStatus`," +
                "`currency`,`startDate`,`endDate`,`bonus`,`totalEarnings`,`taxPercentage`," +
                "`taxAmount`,`payoutAmount`,`payoutDate`,`payoutType`,`creditAdjustment`," +
                "`creditAdjustmentRemark`,`debitAdjustment`,`debitAdjustmentRemark`," +
                "`bonusQrInstalls`,`showTaxNotificationText`,`reimbursments`,`autoId`," +
                "`video_count`,`video_amount`,`image_count`,`image_amount`,`qr_count`," +
                "`qr_amount`,`referrals_count`,`referrals_amount`) VALUES " +
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `payout_history` (`payoutId`,`endDate`," +
                "`payoutStatus`,`payoutAmount`,`payoutType`,`currency`,`payoutMonth`," +
                "`autoId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"
    }

    /**
     * The entity is cast according to mode. Passing a PayoutHistoryEntity while mode is 0, or a
     * PayoutEntity in any other mode, throws ClassCastException before any value is bound.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (mode) {
            0 -> {
                entity as PayoutEntity
                statement.bindLong(1, entity.payoutId.toLong())
                if (entity.payoutStatus == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.payoutStatus)
                }
                if (entity.currency == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.currency)
                }
                // toTimestamp may return null, and a null result is bound as NULL. endDate and
                // payoutDate follow the same pattern below.
                val millis = database.dateConverters.toTimestamp(entity.startDate)
                if (millis == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, millis)
                }
                val millis1 = database.dateConverters.toTimestamp(entity.endDate)
                if (millis1 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, millis1)
                }
                if (entity.bonus == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.bonus)
                }
                if (entity.totalEarnings == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.totalEarnings)
                }
                // payoutCount fills placeholder 8, which the query names taxPercentage.
                // PayoutQueryCallable reads taxPercentage back into payoutCount, so both sides
                // must change together.
                statement.bindLong(8, entity.payoutCount.toLong())
                if (entity.taxAmount == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.taxAmount)
                }
                if (entity.payoutAmount == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.payoutAmount)
                }
                val millis2 = database.dateConverters.toTimestamp(entity.payoutDate)
                if (millis2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, millis2)
                }
                if (entity.payoutType == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.payoutType)
                }
                if (entity.creditAdjustment == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.creditAdjustment)
                }
                if (entity.creditAdjustmentRemark == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.creditAdjustmentRemark)
                }
                if (entity.debitAdjustment == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, entity.debitAdjustment)
                }
                if (entity.debitAdjustmentRemark == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, entity.debitAdjustmentRemark)
                }
                // Copying payoutRank into a local allows a smart cast before toLong. Its value is
                // stored in the bonusQrInstalls column, which the reader maps back to payoutRank.
                val payoutRank = entity.payoutRank
                if (payoutRank == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, payoutRank.toLong())
                }
                // verified is stored as 1 or 0 in showTaxNotificationText, and the reader treats
                // any nonzero value as true.
                statement.bindLong(18, if (entity.verified) 1 else 0)
                // Reimbursements are serialized as a JSON list and bound with bindString, so this
                // column is never bound as NULL here.
                val converter = database.jsonConverter
                statement.bindString(
                    19,
                    converter.json.encodeToString(BuiltinSerializers.listSerializer(ReimbursementEntity.serializer()),
                        entity.reimbursements)
                )
                // The raw autoId is bound here, and the nullif in the query is what turns 0 into
                // NULL.
                statement.bindLong(20, entity.autoId)

                // verified payouts
                val verifiedEarningsPayout = entity.verifiedEarningsPayout
                // Earnings and bonus payouts are non-null, so their counts are always written,
                // into video_count and image_count. Only their amounts, video_amount and
                // image_amount, may be NULL.
                statement.bindLong(21, verifiedEarningsPayout.count.toLong())
                if (verifiedEarningsPayout.amount == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, verifiedEarningsPayout.amount)
                }
                val verifiedBonusPayout = entity.verifiedBonusPayout
                statement.bindLong(23, verifiedBonusPayout.count.toLong())
                if (verifiedBonusPayout.amount == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, verifiedBonusPayout.amount)
                }
                // Tax and reimbursement payouts are optional. A missing one writes NULL into both
                // its count and its amount, which is exactly the pair the reader turns back into
                // null. A present one with a null amount still writes its count, so it reads back
                // as an object.
                val verifiedTaxPayout = entity.verifiedTaxPayout
                if (verifiedTaxPayout != null) {
                    statement.bindLong(25, verifiedTaxPayout.count.toLong())
                    if (verifiedTaxPayout.amount != null) {
                        statement.bindString(26, verifiedTaxPayout.amount)
                    } else {
                        statement.bindNull(26)
                    }
                } else {
                    statement.bindNull(25) // count
                    statement.bindNull(26) // amount
                }
                val verifiedReimbursementPayout = entity.verifiedReimbursementPayout
                if (verifiedReimbursementPayout != null) {
                    statement.bindLong(27, verifiedReimbursementPayout.count.toLong())
                    if (verifiedReimbursementPayout.amount != null) {
                        statement.bindString(28, verifiedReimbursementPayout.amount)
                    } else {
                        statement.bindNull(28)
                    }
                } else {
                    statement.bindNull(27) // count
                    statement.bindNull(28) // amount
                }
            }
            else -> {
                // Placeholder order here is payoutId, endDate, payoutStatus, payoutAmount,
                // payoutType, currency, payoutMonth, autoId, matching the payout_history query.
                entity as PayoutHistoryEntity
                statement.bindLong(1, entity.payoutId.toLong())
                val millis = database.dateConverters.toTimestamp(entity.endDate)
                if (millis == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, millis)
                }
                if (entity.payoutStatus == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.payoutStatus)
                }
                if (entity.payoutAmount == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.payoutAmount)
                }
                if (entity.payoutType == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.payoutType)
                }
                if (entity.currency == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.currency)
                }
                // payoutMonth is converted the same way as endDate, so a null timestamp becomes
                // NULL.
                val millis1 = database.dateConverters.toTimestamp(entity.payoutMonth)
                if (millis1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, millis1)
                }
                // An autoId of 0 is turned into NULL by the nullif in the history query.
                statement.bindLong(8, entity.autoId)
            }
        }
    }
}
