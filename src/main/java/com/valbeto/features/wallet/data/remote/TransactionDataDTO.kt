/*
 * Serializable transaction page under serial name "data": a cursorId with its
 * TransactionHistoryDTO list, typed as HttpResponseData.
 */
package com.valbeto.features.wallet.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("data")
internal data class TransactionDataDTO(
  val cursorId: Int,
  val transactionHistory: List<TransactionHistoryDTO>,
) : HttpResponseData
