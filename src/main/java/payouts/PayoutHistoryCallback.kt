package payouts

/** What the payout history adapter is given to open a payout with: the history screen. */
interface PayoutHistoryCallback
