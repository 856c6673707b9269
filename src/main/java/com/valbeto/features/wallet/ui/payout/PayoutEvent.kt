/*
 * The two user actions the payout screen passes to its view model, each a singleton object.
 */
package com.valbeto.features.wallet.ui.payout

/** What the payout screen asks its view model for: its toolbar's share, its summary's "View details". */
sealed class PayoutEvent {
    object ShareScreenshot : PayoutEvent()
    object OnCheckWallet : PayoutEvent()
}
