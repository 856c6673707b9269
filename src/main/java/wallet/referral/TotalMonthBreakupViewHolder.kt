/*
 * Shows one month's team referral line by formatting the item's month into the team_text string
 * resource.
 */
package wallet.referral

import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import com.valbeto.features.wallet.ui.referral.ActiveWalletBinding
import referral.model.TeamTextItem
import timber.log.Timber

class TotalMonthBreakupViewHolder(
    private val binding: ActiveWalletBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {

    override fun bind(data: Any) {
        // Throws ClassCastException if the item is not a TeamTextItem.
        data as TeamTextItem
        // The month is passed as the format argument to R.string.team_text.
        val text = binding.text.resources.getString(R.string.team_text, data.month)
        if (Timber.treeCount > 0) {
            Timber.v("month breakup $data")
        }
        binding.text.text = text
    }

    companion object
}
