package com.valbeto.features.feed.data

import kotlinx.serialization.Serializable

/**
 * awsData has no default, so a config without it fails to decode.
 */
@Serializable
data class ConfigData(
    val awsData: AwsData,
    // The feed's paging and auto-refresh settings; absent keys keep NewsFeedConfig's defaults.
    val newsFeedConfig: NewsFeedConfig = NewsFeedConfig(),
)
