/*
 * Serializable storage settings nested inside RefreshUserData; all three fields are required.
 */
package com.valbeto.libraries.core.authentication.data

import kotlinx.serialization.Serializable

@Serializable
data class AwsData(
    val poolId: String,
    val urlPrefix: String,
    val bucketName: String
)
