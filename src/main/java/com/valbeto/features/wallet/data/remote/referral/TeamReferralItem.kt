/*
 * Describes one referral entry in the team referral list.
 */
package com.valbeto.features.wallet.data.remote.referral

import app.serialization2.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Only refferedBy may be absent; a missing key for any other property fails decoding, and date is
 * parsed through DateSerializer.
 */
@Serializable
data class TeamReferralItem(
    @Serializable(DateSerializer::class)
    val date: Date,
    val refferedBy: String? = null,
    val phone: String,
    val refferedCount: Int,
    val name: String,
    val reporterId: String,
)
