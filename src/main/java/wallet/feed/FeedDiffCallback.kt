/*
 * Diff rules for a wallet list that can mix WalletFeedItem rows with rows of other kinds.
 */
package wallet.feed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.valbeto.features.wallet.data.model.WalletFeedItem

/**
 * Wallet rows are one per type, so a row is the same item when its type is; its content is the
 * same when the data classes are equal.
 */
class FeedDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Other rows, or a wallet row set against another kind, are the same item only when equal.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is WalletFeedItem && newItem is WalletFeedItem) oldItem.type == newItem.type else oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
