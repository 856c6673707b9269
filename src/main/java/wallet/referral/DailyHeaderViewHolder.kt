/*
 * Holds a daily header row. bind only casts the data to DailyHeaderItem, which throws on other
 * types, and sets no view content.
 */
package wallet.referral

import android.view.View
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import model.DailyHeaderItem

class DailyHeaderViewHolder(
    itemView: View,
    callback: MessageCallback,
) : BaseViewHolder(itemView, callback) {
    override fun bind(data: Any) {
        data as DailyHeaderItem
    }

    companion object
}
