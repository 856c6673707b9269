package network

/** The load failed; throwable (when known) gives the message to show. */
data class ErrorResult(@JvmField val throwable: Throwable?) : ReferralUiState()
