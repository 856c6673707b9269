package network

/** The load has finished and its data is there. */
object ResultLoading : ReferralUiState()
