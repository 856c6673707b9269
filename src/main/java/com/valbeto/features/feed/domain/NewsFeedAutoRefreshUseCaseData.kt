/*
 * Holds a single viewModelScope value as one data object.
 */
package com.valbeto.features.feed.domain

import scope.CoroutineScopeValue

data class NewsFeedAutoRefreshUseCaseData(
    val viewModelScope: CoroutineScopeValue
)
