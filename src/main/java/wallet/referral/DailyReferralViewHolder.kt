/*
 * Binds a DailyTeamSummary into a referral row: the display date goes on the primary text and the
 * count on the secondary text.
 */
package wallet.referral

import app.callbacks.ClickRouter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import databinding.ReferralItemBinding
import model.DailyTeamSummary
import model.SummaryType

internal class DailyReferralViewHolder(
    private val binding: ReferralItemBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    init {
        // The listener is set once when the holder is created, so it is not re-added on each bind.
        binding.root.setOnClickListener(ClickRouter(this, 4))
    }

    override fun bind(data: Any) {
        val item = data as DailyTeamSummary
        binding.apply {
            primaryText.text = item.displayDate
            secondaryText.text = item.count.toString()
            // Only TEAM summaries get a trailing arrow. For other types, passing 0 in the end slot
            // clears an arrow that a recycled holder may still show from an earlier TEAM item.
            secondaryText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (item.type == SummaryType.TEAM) R.drawable.baseline_arrow_forward_ios_24 else 0,
                0,
            )
        }
    }

    companion object
}
