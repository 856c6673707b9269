/*
 * The payout summary's load phases. Success and Failure both carry ctaClicked, so which breakdown
 * is shown holds whatever the outcome.
 */
package com.valbeto.features.wallet.ui.payout

/** The payout screen's summary after each load; ctaClicked picks the detailed breakdown over the compact one. */
sealed class PayoutState {
    object Initial : PayoutState()
    object Loading : PayoutState()
    data class Success(val ctaClicked: Boolean) : PayoutState()
    data class Failure(val ctaClicked: Boolean) : PayoutState()
}
