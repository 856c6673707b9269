/*
 * Describes a transaction's kind through type, subtype, display text and an optional color,
 * compared by value on all four fields.
 */
package com.valbeto.features.wallet.data.repository

class TransactionTypeData(
    val type: String,
    val subtype: String,
    val text: String,
    val color: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionTypeData) return false

        if (type != other.type) return false
        // Subtype takes part in equality; TransactionData compares it against "PETROL_PAYMENT" to
        // decide whether a payout month is derived.
        if (subtype != other.subtype) return false
        if (text != other.text) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + subtype.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TransactionTypeData(type=$type, subtype=$subtype, text=$text, color=${color?.let { "$it" }})"
}
