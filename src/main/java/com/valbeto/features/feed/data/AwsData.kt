/*
 * Serializable holder of three required AWS strings, read through ConfigData's awsData field.
 */
package com.valbeto.features.feed.data

import kotlinx.serialization.Serializable

@Serializable
data class AwsData(
    val poolId: String,
    val urlPrefix: String,
    val bucketName: String,
)
