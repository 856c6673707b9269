/*
 * Lets the paging adapter match rows by transactionId and rebind a matched row only when the two
 * TransactionData values differ by ==.
 */
package transaction.paging

import androidx.recyclerview.widget.DiffUtil
import com.valbeto.features.wallet.data.repository.TransactionData

class TransactionDiffCallback : DiffUtil.ItemCallback<TransactionData>() {

  override fun areItemsTheSame(oldItem: TransactionData, newItem: TransactionData): Boolean {
    return oldItem.transactionId == newItem.transactionId
  }

  override fun areContentsTheSame(oldItem: TransactionData, newItem: TransactionData): Boolean {
    return oldItem == newItem
  }
}
