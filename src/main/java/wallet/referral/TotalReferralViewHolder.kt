/*
 * Shows a referral summary header: the overall total, the month total inside month_total, and a
 * label chosen by summary type.
 */
package wallet.referral

import androidx.annotation.StringRes
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import com.valbeto.features.wallet.ui.referral.ItemBinding
import referral.model.SummaryType
import referral.model.TeamHeaderItem

class TotalReferralViewHolder(
    private val binding: ItemBinding,
    messageCallback: MessageCallback,
) :
    BaseViewHolder(binding.root, messageCallback) {

    override fun bind(data: Any) {
        data as TeamHeaderItem
        binding.total.text = data.total.toString()
        // monthTotal is turned into text before formatting, so month_total receives it as a string
        // argument.
        binding.month.text = itemView.context.resources
            .getString(R.string.month_total, data.monthTotal.toString())
        // Only SummaryType.TEAM gets referral_team. Every other type falls back to title_referral.
        @StringRes val stringId = if (data.type == SummaryType.TEAM) {
            R.string.referral_team
        } else {
            R.string.title_referral
        }
        binding.label.text = itemView.context.resources.getString(stringId)
    }

    companion object
}
