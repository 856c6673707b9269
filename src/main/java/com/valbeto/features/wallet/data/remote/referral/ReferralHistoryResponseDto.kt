/*
 * Envelope for the referral history response, pairing a status string and StatusMessage with the
 * required payload.
 */
package com.valbeto.features.wallet.data.remote.referral

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
internal data class ReferralHistoryResponseDto(
  val status: String,
  val data: ReferralHistoryData,
  val message: StatusMessage
)
