/*
 * Serializable balance and currency pair, compared by value on both strings and shown in a short
 * display form.
 */
package com.valbeto.features.wallet.data.repository

import kotlinx.serialization.Serializable

@Serializable
class AmountData(
    val balance: String,
    val currency: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmountData) return false

        if (balance != other.balance) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = balance.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    /**
     * Prints the currency before the balance with one space, so balance "10.50" in "EUR" gives
     * "EUR 10.50".
     */
    override fun toString(): String {
        return "$currency $balance"
    }
}
