/*
 * Binds a row to the fixed referral_reporter_header text and reads nothing from the item. The cast
 * only checks that it is a ReporterHeaderItem and throws ClassCastException otherwise.
 */
package wallet.referral

import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import com.valbeto.features.wallet.R
import databinding.ActiveWalletBinding
import items.ReporterHeaderItem

class ReporterHeaderViewHolder constructor(
    private val binding: ActiveWalletBinding,
    messageCallback: MessageCallback
) : BaseViewHolder(binding.root, messageCallback) {

    override fun bind(data: Any) {
        data as ReporterHeaderItem
        binding.walletHeader.setText(R.string.referral_reporter_header)
    }

    companion object
}
