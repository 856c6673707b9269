/*
 * Decodes one wallet transaction entry from JSON; fields with null defaults may be missing, while
 * transactionId, amount and transactionType must be present.
 */
package com.valbeto.features.wallet.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
internal data class TransactionHistoryDTO(
    val transactionId: String,
    val externalTransactionDate: String? = null,
    val amount: String,
    val externalReferenceId: String? = null,
    val transactionType: TransactionTypeDTO,
    val remarks: String? = null,
    val payoutMonth: String? = null,
) : HttpResponseData
