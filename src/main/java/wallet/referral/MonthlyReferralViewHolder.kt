/*
 * Binds a MonthlyTeamSummary into the same referral row layout as the daily holder, with the
 * fields swapped: the count goes on the primary text and the date on the secondary text.
 */
package wallet.referral

import app.callbacks.ClickRouter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import databinding.ReferralItemBinding
import model.MonthlyTeamSummary

internal class MonthlyReferralViewHolder(
    private val binding: ReferralItemBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    init {
        // The click listener is installed once per holder, and its number differs from the daily
        // holder's 4.
        binding.root.setOnClickListener(ClickRouter(this, 5))
    }

    override fun bind(data: Any) {
        val summary = data as MonthlyTeamSummary
        binding.secondaryText.text = summary.displayDate
        binding.primaryText.text = summary.count.toString()
    }

    companion object
}
