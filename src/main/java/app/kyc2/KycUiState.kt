package app.kyc2

import network.ViewState

/** What the KYC submit flow emits: loading, then the submitted data or the failure. */
typealias KycUiState = ViewState<Any?>
