/*
 * Reporter profile payload from the server. Name, phoneNumber and reporterReferralCut must be
 * present when decoding; the other fields default to null.
 */
package com.valbeto.features.profile.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class ReporterProfileData(
  val name: String,
  val displayName: String? = null,
  val phoneNumber: String,
  val shareUrl: String? = null,
  val totalQrInstalls: Int?=null,
  val perReferralCost: Int?=null,
  val reporterReferralCut: ReporterReferralCut,
  val kycStatus: String? = null
): HttpResponseData
