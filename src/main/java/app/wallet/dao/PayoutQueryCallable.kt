/*
 * Runs a prepared Room query on the dao's database and turns the cursor into wallet entities. The
 * constructor's mode chooses the result: mode 0 gives a list of WalletFeedEntity, mode 1 gives at
 * most one PayoutEntity, and any other mode gives a list of PayoutHistoryEntity. Each branch opens
 * a cursor with DBUtil.query, resolves every column index by name before reading rows, and closes
 * the cursor in a finally block. Column mappings, date conversion and reimbursement JSON mirror
 * what PayoutInsertionAdapter writes. The query itself is released from finalize, not when call
 * returns.
 */
package app.wallet.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.valbeto.libraries.appcoredatabase.wallet.PayoutEntity
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import com.valbeto.libraries.appcoredatabase.wallet.ReimbursementEntity
import com.valbeto.libraries.appcoredatabase.wallet.VerifiedPayoutEntity
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity
import serialization.SerializationException
import serializers.BuiltinSerializers
import java.util.concurrent.Callable

/**
 * Runs a wallet query: mode 0 reads the wallet feed list, mode 1 reads a single payout,
 * any other mode reads the payout history list.
 */
class PayoutQueryCallable(
    val database: WalletDataDao,
    val query: RoomSQLiteQuery,
    val mode: Int,
) : Callable<Any?> {

    /**
     * The return type is Any?, so callers must cast it according to mode: a list for mode 0 and
     * for any other mode except 1, and a nullable PayoutEntity for mode 1.
     */
    override fun call(): Any? {
        when (mode) {
            0 -> {
                // Passing false and null to DBUtil.query means the cursor is not copied and no
                // cancellation signal is used.
                val value = DBUtil.query(
                    database.db,
                    query,
                    false,
                    null
                )
                try {
                    // getColumnIndexOrThrow throws when the column is absent from the result. A
                    // query that does not select walletFeedData and autoId therefore fails before
                    // any row is read.
                    val walletFeedDataColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "walletFeedData"
                    )
                    val autoIdColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "autoId"
                    )
                    // The list is presized to the cursor's row count, and an empty result returns
                    // an empty list rather than null.
                    val list = ArrayList<WalletFeedEntity>(value.count)
                    while (value.moveToNext()) {
                        // A NULL walletFeedData is passed to the constructor as null instead of
                        // being skipped.
                        val walletFeedData = if (value.isNull(walletFeedDataColumn)) null
                        else value.getString(walletFeedDataColumn)
                        val entity = WalletFeedEntity(walletFeedData)
                        // autoId is assigned after construction because it is not a constructor
                        // argument.
                        entity.autoId = value.getLong(autoIdColumn)
                        list.add(entity)
                    }
                    return list
                } finally {
                    value.close()
                }
            }
            1 -> {
                // The converter is fetched once and reused for every date column of the row.
                val dateConverters = database.dateConverters
                val value = DBUtil.query(
                    database.db,
                    query,
                    false,
                    null
                )
                try {
                    val payoutIdColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutId"
                    )
                    val payoutStatusColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutStatus"
                    )
                    val currencyColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "currency"
                    )
                    val startDateColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "startDate"
                    )
                    val endDateColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "endDate"
                    )
                    val bonusColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "bonus"
                    )
                    val totalEarningsColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "totalEarnings"
                    )
                    // The taxPercentage column is read into payoutCount below, mirroring the
                    // adapter, which writes payoutCount into that column.
                    val taxPercentageColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "taxPercentage"
                    )
                    val taxAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "taxAmount"
                    )
                    val payoutAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutAmount"
                    )
                    val payoutDateColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutDate"
                    )
                    val payoutTypeColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutType"
                    )
                    val creditAdjustmentColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "creditAdjustment"
                    )
                    val creditAdjustmentRemark = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "creditAdjustmentRemark"
                    )
                    val debitAdjustmentColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "debitAdjustment"
                    )
                    val debitAdjustmentRemark = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "debitAdjustmentRemark"
                    )
                    // bonusQrInstalls is read into payoutRank and showTaxNotificationText into
                    // verified, the same pairings the adapter uses when writing.
                    val bonusQrInstallsColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "bonusQrInstalls"
                    )
                    val showTaxNotificationTextColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "showTaxNotificationText"
                    )
                    val reimbursmentColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "reimbursments"
                    )

                    val autoIdColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "autoId"
                    )

                    // verified payouts
                    val videoCountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "video_count"
                    )
                    // The verified-payout columns come in pairs: video_* fill
                    // verifiedEarningsPayout, image_* fill verifiedBonusPayout, qr_* fill
                    // verifiedTaxPayout and referrals_* fill verifiedReimbursementPayout.
                    val videoAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "video_amount"
                    )
                    val imageCountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "image_count"
                    )
                    val imageAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "image_amount"
                    )
                    val qrCountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "qr_count"
                    )
                    val qrAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "qr_amount"
                    )
                    val referralsCountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "referrals_count"
                    )
                    val referralsAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "referrals_amount"
                    )

                    // Only the first row is turned into an entity and any further rows are
                    // ignored. A result with no rows returns null.
                    return if (value.moveToFirst()) {
                        PayoutEntity(
                            payoutId = value.getInt(payoutIdColumn),
                            payoutStatus = if (value.isNull(payoutStatusColumn)) null
                            else value.getString(payoutStatusColumn),
                            currency = if (value.isNull(currencyColumn)) null
                            else value.getString(currencyColumn),
                            startDate = dateConverters.toDate(
                                if (value.isNull(startDateColumn)) null
                                else value.getLong(startDateColumn)
                            ),
                            endDate = dateConverters.toDate(
                                if (value.isNull(endDateColumn)) null
                                else value.getLong(endDateColumn)
                            ),
                            bonus = if (value.isNull(bonusColumn)) null
                            else value.getString(bonusColumn),
                            totalEarnings = if (value.isNull(totalEarningsColumn)) null
                            else value.getString(totalEarningsColumn),
                            payoutCount = value.getInt(taxPercentageColumn),
                            taxAmount = if (value.isNull(taxAmountColumn)) null
                            else value.getString(taxAmountColumn),
                            payoutAmount = if (value.isNull(payoutAmountColumn)) null
                            else value.getString(payoutAmountColumn),
                            payoutDate = dateConverters.toDate(
                                if (value.isNull(payoutDateColumn)) null
                                else value.getLong(payoutDateColumn)
                            ),
                            payoutType = if (value.isNull(payoutTypeColumn)) null
                            else value.getString(payoutTypeColumn),
                            creditAdjustment = if (value.isNull(creditAdjustmentColumn)) null
                            else value.getString(creditAdjustmentColumn),
                            creditAdjustmentRemark = if (value.isNull(creditAdjustmentRemark)) null
                            else value.getString(creditAdjustmentRemark),
                            debitAdjustment = if (value.isNull(debitAdjustmentColumn)) null
                            else value.getString(debitAdjustmentColumn),
                            debitAdjustmentRemark = if (value.isNull(debitAdjustmentRemark)) null
                            else value.getString(debitAdjustmentRemark),
                            payoutRank = if (value.isNull(bonusQrInstallsColumn)) null
                            else value.getInt(bonusQrInstallsColumn),
                            verified = value.getInt(showTaxNotificationTextColumn) != 0,
                            reimbursements = value.getString(reimbursmentColumn).let {
                                // Decoding runs per row inside this lambda with the same list
                                // serializer the adapter used for encoding. Only
                                // SerializationException is caught here.
                                try {
                                    val json = database.jsonConverter.json
                                    val serializer = BuiltinSerializers.listSerializer(ReimbursementEntity.serializer())
                                    json.decodeFromString(it, serializer)
                                } catch (e: SerializationException) {
                                    e.printStackTrace()
                                    // undecodable stored JSON falls back to an empty list
                                    emptyList()
                                }
                            },
                            // verified payouts
                            verifiedEarningsPayout = VerifiedPayoutEntity(
                                count = value.getInt(videoCountColumn),
                                amount = if (value.isNull(videoAmountColumn)) null
                                else value.getString(videoAmountColumn)
                            ),
                            verifiedBonusPayout = VerifiedPayoutEntity(
                                count = value.getInt(imageCountColumn),
                                amount = if (value.isNull(imageAmountColumn)) null
                                else value.getString(imageAmountColumn)
                            ),
                            verifiedTaxPayout = if (
                                value.isNull(qrCountColumn) && value.isNull(qrAmountColumn)
                            ) {
                                // The tax payout is null only when both qr_count and qr_amount are
                                // NULL, the pair the adapter writes for a missing
                                // verifiedTaxPayout. For example, a NULL qr_count with a non-NULL
                                // qr_amount still builds an object.
                                null
                            } else {
                                VerifiedPayoutEntity(
                                    count = value.getInt(qrCountColumn),
                                    amount = if (value.isNull(qrAmountColumn)) null
                                    else value.getString(qrAmountColumn)
                                )
                            },
                            verifiedReimbursementPayout = if (value.isNull(referralsCountColumn) &&
                                value.isNull(referralsAmountColumn)
                            ) {
                                // The reimbursement payout follows the same rule: it is null only
                                // when both referrals columns are NULL.
                                null
                            } else {
                                VerifiedPayoutEntity(
                                    count = value.getInt(referralsCountColumn),
                                    amount = if (value.isNull(referralsAmountColumn)) null
                                    else value.getString(referralsAmountColumn)
                                )
                            }
                        ).also {
                            // autoId is set through also on the finished entity, since the
                            // constructor does not take it.
                            it.autoId = value.getLong(autoIdColumn)
                        }
                    } else null
                } finally {
                    // Closing in finally releases the cursor on a normal return, on a null return
                    // and when a column lookup or decode throws.
                    value.close()
                }
            }
            else -> {
                // This branch handles every mode other than 0 and 1.
                val dateConverters = database.dateConverters
                val value = DBUtil.query(
                    database.db,
                    query,
                    false,
                    null
                )
                try {
                    val payoutIdColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutId"
                    )
                    val endDateColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "endDate"
                    )
                    val payoutStatusColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutStatus"
                    )
                    val payoutAmountColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutAmount"
                    )
                    val payoutTypeColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutType"
                    )
                    val currencyColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "currency"
                    )
                    val payoutMonthColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "payoutMonth"
                    )
                    val autoIdColumn = CursorUtil.getColumnIndexOrThrow(
                        value,
                        "autoId"
                    )
                    // The list is presized to the row count, and it stays empty when the cursor
                    // has no rows.
                    val list = ArrayList<PayoutHistoryEntity>(value.count)
                    while (value.moveToNext()) {
                        val payoutId = value.getInt(payoutIdColumn)
                        val endDate = dateConverters.toDate(
                            if (value.isNull(endDateColumn)) null
                            else value.getLong(endDateColumn)
                        )
                        val payoutStatus = if (value.isNull(payoutStatusColumn)) null
                        else value.getString(payoutStatusColumn)
                        val payoutAmount = if (value.isNull(payoutAmountColumn)) null
                        else value.getString(payoutAmountColumn)
                        val payoutType = if (value.isNull(payoutTypeColumn)) null
                        else value.getString(payoutTypeColumn)
                        val currency = if (value.isNull(currencyColumn)) null
                        else value.getString(currencyColumn)
                        val payoutMonth = dateConverters.toDate(
                            if (value.isNull(payoutMonthColumn)) null
                            else value.getLong(payoutMonthColumn)
                        )
                        // The constructor arguments are positional, in the order payoutId,
                        // payoutStatus, payoutAmount, payoutType, currency, endDate, payoutMonth.
                        // This differs from the column order in the query, so any change to either
                        // must keep this order.
                        val entity = PayoutHistoryEntity(
                            payoutId,
                            payoutStatus,
                            payoutAmount,
                            payoutType,
                            currency,
                            endDate,
                            payoutMonth
                        )
                        entity.autoId = value.getLong(autoIdColumn)
                        list.add(entity)
                    }
                    return list
                } finally {
                    value.close()
                }
            }
        }
    }

    /**
     * Releasing the RoomSQLiteQuery is tied to finalization of this object rather than to call.
     * The same query therefore stays usable across repeated call invocations until the runtime
     * finalizes the callable.
     */
    fun finalize() {
        query.release()
    }

}
