/*
 * Binds a ReporterItem row, with the heading as name and count in parentheses (name "Team", count
 * 5 gives "Team (5)") and the title as subtitle. The title's compound drawables are cleared once
 * per holder, not on each bind.
 */
package wallet.referral

import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import databinding.ReferralItemBinding
import items.ReporterItem

class ReporterViewHolder(
    private val binding: ReferralItemBinding,
    messageCallback: MessageCallback
) : BaseViewHolder(
    binding.root, messageCallback
) {
    init {
        binding.title.setCompoundDrawablesRelative(null, null, null, null)
    }

    override fun bind(data: Any) {
        data as ReporterItem
        binding.heading.text = "${data.name} (${data.count})"
        binding.title.text = data.subtitle
    }

    companion object
}
