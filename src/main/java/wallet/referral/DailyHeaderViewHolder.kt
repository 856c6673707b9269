package wallet.referral

import android.view.View
import app.feed.adapter.AdapterCallback
import app.feed.adapter.BaseViewHolder
import model.DailyHeaderItem

class DailyHeaderViewHolder(
    itemView: View,
    callback: AdapterCallback,
) : BaseViewHolder(itemView, callback) {
    /**
     * Only checks the type; a wrong item type throws ClassCastException.
     */
    override fun bind(data: Any?) {
        data as DailyHeaderItem
    }

    companion object
}
