/*
 * Referral summary; missing fields decode as zero installs and not leader.
 */
package com.valbeto.features.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ReporterReferralCut(
  val referralInstalls: Int=0,
  val leader:Boolean = false
)
