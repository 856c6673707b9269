/*
 * One reimbursement entry in a payout: its type and amount as text.
 */
package app.payouts

data class ReImbursmentModel(
        val type: String,
        val amount: String
)
