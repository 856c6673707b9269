/*
 * Serializable wallet summary holding its own balance, currency and title plus credit and debit
 * history amounts as AmountData values, compared by value throughout.
 */
package com.valbeto.features.wallet.data.repository

import kotlinx.serialization.Serializable

@Serializable
class WalletData(
    val balance: String,
    val currency: String,
    val title: String,
    val creditHistory: AmountData,
    val debitHistory: AmountData,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletData) return false

        if (balance != other.balance) return false
        if (currency != other.currency) return false
        if (title != other.title) return false
        // Nested histories compare through AmountData.equals, so matching balance and currency
        // strings count as equal even across separate instances.
        if (creditHistory != other.creditHistory) return false
        if (debitHistory != other.debitHistory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = balance.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + creditHistory.hashCode()
        result = 31 * result + debitHistory.hashCode()
        return result
    }

    /**
     * The histories print through AmountData.toString, giving forms like creditHistory=EUR 10.50
     * rather than their field names.
     */
    override fun toString(): String =
        "WalletData(" +
            "balance=$balance, currency=$currency, " +
            "title=$title, creditHistory=$creditHistory, " +
            "debitHistory=$debitHistory" +
            ")"
}
