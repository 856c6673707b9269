package network

/** A load is running (the screens show their spinner for it). */
object ResultIdle : ReferralUiState()
