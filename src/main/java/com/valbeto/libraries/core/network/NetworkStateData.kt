/*
 * Pairs a referral UI state with a result count, which defaults to -1 when omitted.
 */
package com.valbeto.libraries.core.network

import network.ReferralUiState

data class NetworkStateData(
    val networkState: ReferralUiState,
    val resultCount: Int = -1,
)
