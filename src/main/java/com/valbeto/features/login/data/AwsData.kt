/*
 * Serializable holder of AWS settings: a pool id, a URL prefix and a bucket name.
 */
package com.valbeto.features.login.data

import kotlinx.serialization.Serializable

@Serializable
data class AwsData(
    val poolId: String,
    val urlPrefix: String,
    val bucketName: String,
)
