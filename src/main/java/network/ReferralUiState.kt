package network

/** Progress of a list load as a screen shows it; the data itself travels separately. */
sealed class ReferralUiState
