/*
 * Serializable HTTP response body for KYC details, marked as HttpResponseData.
 */
package com.valbeto.features.kyc.data.datasource.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KycDetailData(
    @SerialName("kyc")
    val kycStatus: KycStatus,
    val docs: List<KycDoc> = emptyList(),
    val accountDetails: AccountDetails? = null,
) : HttpResponseData
