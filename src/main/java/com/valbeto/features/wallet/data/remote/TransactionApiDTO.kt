/*
 * Serializable response envelope pairing a status and StatusMessage with a TransactionDataDTO
 * payload.
 */
package com.valbeto.features.wallet.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
internal data class TransactionApiDTO(
  val status: String,
  val message: StatusMessage,
  val data: TransactionDataDTO,
)
