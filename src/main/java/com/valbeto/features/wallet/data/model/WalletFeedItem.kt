/*
 * Models the wallet feed as a sealed set of card variants, each giving a fixed type string and
 * turning its raw Date fields into display strings through formatDates. The whole hierarchy is
 * serialized with WalletFeedItemSerializer, and dates inside items use DateSerializer. The
 * formatted string properties stay null until formatDates has run. Because they are declared in
 * the class body, data-class equality ignores them and copy resets them.
 */
package com.valbeto.features.wallet.data.model

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import feed.WalletFeedItemSerializer
import java.util.Date
import kotlinx.serialization.Serializable
import serializers.DateSerializer

@Serializable(with = WalletFeedItemSerializer::class)
sealed interface WalletFeedItem {
    val type: String

    /**
     * Mutates the item in place; variants without Date fields leave it empty.
     */
    suspend fun formatDates(formatter: DateFormatManager)

    @Serializable
    data class ActiveWalletItem(
        val balance: String,
        @Serializable(with = DateSerializer::class) val startDate: Date,
        @Serializable(with = DateSerializer::class) val endDate: Date? = null,
        val currency: String
    ) : WalletFeedItem {
        // Formatted dates are serialized but not part of equality
        var payoutStartDate: String? = null
        var payoutEndDate: String? = null

        override val type: String
            get() = "ACTIVE"

        override suspend fun formatDates(formatter: DateFormatManager) {
            payoutStartDate = formatter.formatDate(startDate, DateFormatPattern.FORMAT_DD_MMMM_YYYY)
            // endDate is optional, so when it is null payoutEndDate is not assigned and keeps its
            // previous value, null on a fresh item.
            endDate?.let {
                payoutEndDate = formatter.formatDate(it, DateFormatPattern.FORMAT_DD_MMMM_YYYY)
            }
        }
    }

    @Serializable
    data class MonthlyEarningWalletItem(
        val updatedAt: String,
        val currency: String,
        val balance: String
    ) : WalletFeedItem {
        /**
         * Declared in the body, so equals ignores it and a copy starts again at false.
         */
        var isNew: Boolean = false

        override val type: String
            get() = "MONTHLY_EARNING"

        override suspend fun formatDates(formatter: DateFormatManager) {
            // no need to format
        }
    }

    @Serializable
    data class TotalEarningWalletItem(
        val balance: String,
        val currency: String
    ) : WalletFeedItem {
        override val type: String
            get() = "TOTAL_EARNING"

        override suspend fun formatDates(formatter: DateFormatManager) {
            // no need to format
        }
    }

    @Serializable
    data class PayoutWalletItem(
        val balance: String,
        @Serializable(with = DateSerializer::class) val endDate: Date,
        val currency: String,
        val id: Int,
        val status: String,
        @Serializable(with = DateSerializer::class) val payoutDate: Date? = null
    ) : WalletFeedItem {
        // Formatted dates are serialized but not part of equality
        var payoutMonth: String? = null
        var paymentTransferDate: String? = null

        override val type: String
            get() = "PAYOUT_CARD"

        override suspend fun formatDates(formatter: DateFormatManager) {
            // The month comes from the required endDate in month-year form, while the transfer
            // date uses day-month-year and is set only when payoutDate is present.
            payoutMonth = formatter.formatDate(endDate, DateFormatPattern.FORMAT_MMMM_YYYY)
            payoutDate?.let {
                paymentTransferDate = formatter.formatDate(it, DateFormatPattern.FORMAT_DD_MM_YYYY)
            }
        }
    }
}
