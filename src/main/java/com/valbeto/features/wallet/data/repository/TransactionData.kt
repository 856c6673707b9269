/*
 * Describes one wallet transaction and, for petrol payments, derives a displayable payout month.
 * Callers run the suspend resolvePayoutMonth with a DateFormatManager before reading
 * formattedPayoutMonth, which otherwise stays null. Equality, hashing and toString cover only the
 * constructor fields, so two transactions that differ only in the resolved month still compare
 * equal.
 */
package com.valbeto.features.wallet.data.repository

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import java.util.Locale

class TransactionData(
    val transactionId: String,
    val externalTransactionDate: String?,
    val amount: String,
    val externalReferenceId: String?,
    val transactionType: TransactionTypeData,
    val remarks: String?,
    val payoutMonth: String?,
) {


    /**
     * Mutable result of resolvePayoutMonth; the early returns there leave any earlier value
     * unchanged.
     */
    var formattedPayoutMonth: String? = null

    // For petrol payments, uses payoutMonth if present, else the month of the transaction date.
    suspend fun resolvePayoutMonth(dateFormatManager: DateFormatManager) {
        if (transactionType.subtype != "PETROL_PAYMENT") {
            return
        }
        // A null transaction date stops here, before payoutMonth is looked at, so even a present
        // payoutMonth is not copied.
        val externalDate = externalTransactionDate ?: return

        val resolvedPayoutMonth = payoutMonth
        if (resolvedPayoutMonth != null) {
            formattedPayoutMonth = resolvedPayoutMonth
            return
        }
        // The date must be in day-month-year form; a string that parseDate cannot read yields
        // null, and the month is then set to null.
        val monthDate = dateFormatManager.parseDate(
            externalDate,
            DateFormatPattern.FORMAT_DD_MM_YYYY,
        )

        formattedPayoutMonth =
            if (monthDate == null) {
                null
            } else {
                // Formats with the abbreviated month and year pattern, passing the English locale
                // explicitly rather than a default one.
                dateFormatManager.formatDateInLocale(
                    date = monthDate,
                    format = DateFormatPattern.FORMAT_MMM_YYYY,
                    locale = Locale.ENGLISH,
                )
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionData) return false

        if (transactionId != other.transactionId) return false
        if (externalTransactionDate != other.externalTransactionDate) return false
        if (amount != other.amount) return false
        if (externalReferenceId != other.externalReferenceId) return false
        if (transactionType != other.transactionType) return false
        if (remarks != other.remarks) return false
        if (payoutMonth != other.payoutMonth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + (externalTransactionDate?.hashCode() ?: 0)
        result = 31 * result + amount.hashCode()
        result = 31 * result + (externalReferenceId?.hashCode() ?: 0)
        result = 31 * result + transactionType.hashCode()
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + (payoutMonth?.hashCode() ?: 0)
        return result
    }

    /**
     * payoutMonth is printed as null when absent; formattedPayoutMonth is left out.
     */
    override fun toString(): String =
        "TransactionData(" +
            "transactionId=$transactionId, " +
            "externalTransactionDate=$externalTransactionDate, " +
            "amount=$amount, " +
            "externalReferenceId=$externalReferenceId, " +
            "transactionType=$transactionType, " +
            "remarks=$remarks, " +
            "payoutMonth=${payoutMonth?.let { "$it" }}" +
            ")"
}
