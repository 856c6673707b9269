/*
 * Serializable feed settings whose defaults are page size 10 and thresholds of 15 and 30 minutes,
 * in milliseconds.
 */
package com.valbeto.features.feed.data

import kotlinx.serialization.Serializable

@Serializable
data class NewsFeedConfig(
    val pageSize: Int = 10,
    val preFetchTriggerThresholdInMs : Long = 15 * 60 * 1000L,
    val screenAutoRefreshThresholdInMs : Long = 30 * 60 * 1000L
)
