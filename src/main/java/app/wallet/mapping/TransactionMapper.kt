/*
 * Maps a transaction history DTO field by field into TransactionData, converting the nested type
 * DTO through toTransactionTypeData. payoutMonth is copied exactly as received, and nothing is
 * defaulted or validated.
 */
package app.wallet.mapping

import com.valbeto.features.wallet.data.remote.TransactionHistoryDTO
import com.valbeto.features.wallet.data.remote.TransactionTypeDTO
import com.valbeto.features.wallet.data.repository.TransactionData
import com.valbeto.features.wallet.data.repository.TransactionTypeData

/** One history record as the screens hold it; the payout month is resolved afterwards (MapTransactionHistory). */
internal fun TransactionHistoryDTO.toTransactionData() = TransactionData(
    transactionId = transactionId,
    externalTransactionDate = externalTransactionDate,
    amount = amount,
    externalReferenceId = externalReferenceId,
    transactionType = transactionType.toTransactionTypeData(),
    remarks = remarks,
    payoutMonth = payoutMonth,
)

/**
 * Copies type, subtype, text and color unchanged, so a null or unknown value from the DTO reaches
 * the screens as it is.
 */
internal fun TransactionTypeDTO.toTransactionTypeData() = TransactionTypeData(type = type, subtype = subtype, text = text, color = color)
