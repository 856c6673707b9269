/*
 * Serializable bank and PAN details for KYC. Every field is nullable and defaults to null, so
 * missing keys still decode.
 */
package com.valbeto.features.kyc.data.datasource.remote

import kotlinx.serialization.Serializable

@Serializable
data class AccountDetails(
    val accountNumber: String? = null,
    val accountHolderName: String? = null,
    val ifscCode: String? = null,
    val cancelledChequeUrl: String? = null,
    val panNumber: String? = null,
)
