/*
 * Groups a Boolean callback, a scope value and two flags; only forceRefresh can be reassigned.
 */
package com.valbeto.features.feed.domain

import scope.CoroutineScopeValue

data class AutoRefreshEnableData(
    val initiatePreFetch: (Boolean) -> Unit,
    val viewModelScope: CoroutineScopeValue,
    val enable: Boolean,
    var forceRefresh: Boolean
)
