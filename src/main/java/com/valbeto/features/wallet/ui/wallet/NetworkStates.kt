package com.valbeto.features.wallet.ui.wallet

import network.ErrorResult
import network.ReferralUiState

/** A failed wallet load as the header row shows it: the error with its message and retry. */
fun Throwable.toNetworkState(): ReferralUiState = ErrorResult(this)
