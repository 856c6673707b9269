/*
 * Count of verified items in a payout with their amount as text.
 */
package app.payouts

data class VerifiedPayoutModel(
    val count: Int,
    val amount: String
)
