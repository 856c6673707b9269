/*
 * Wraps the team referral response in a status, its payload and a status message.
 */
package com.valbeto.features.wallet.data.remote.referral

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

/**
 * None of the three fields has a default, so each must be present for decoding to succeed.
 */
@Serializable
internal data class TeamReferralResponseDto(
    val status: String,
    val data: TeamReferralData,
    val message: StatusMessage,
)
