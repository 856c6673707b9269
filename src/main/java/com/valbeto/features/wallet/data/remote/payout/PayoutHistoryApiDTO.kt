/*
 * Wraps payout history data in a status and message envelope; all three fields are required when
 * decoding.
 */
package com.valbeto.features.wallet.data.remote.payout

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class PayoutHistoryApiDTO(
    val status: String,
    val message: StatusMessage,
    val data: PayoutHistoryDataDTO,
) {
}
