/*
 * Tells DiffUtil that two payout rows are the same item when payoutId matches, and unchanged only
 * when the whole models are equal, so a same-id row with new fields is rebound in place.
 */
package app.callbacks

import androidx.recyclerview.widget.DiffUtil
import app.payouts.PayoutHistoryModel

class PayoutHistoryDiffCallback : DiffUtil.ItemCallback<PayoutHistoryModel>() {
    override fun areContentsTheSame(
        oldItem: PayoutHistoryModel,
        newItem: PayoutHistoryModel,
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: PayoutHistoryModel,
        newItem: PayoutHistoryModel,
    ): Boolean = oldItem.payoutId == newItem.payoutId
}
