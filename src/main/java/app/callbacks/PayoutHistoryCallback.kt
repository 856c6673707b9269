package app.callbacks

/** The adapter's name for the payout history's callback. */
typealias PayoutHistoryCallback = payouts.PayoutHistoryCallback
