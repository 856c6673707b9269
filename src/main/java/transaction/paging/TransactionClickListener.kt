package transaction.paging

import android.view.View
import androidx.navigation.fragment.findNavController
import com.valbeto.features.wallet.ui.transaction.TransactionFragment

// Type 0 retries loading the transactions, any other type navigates back.
class TransactionClickListener(
  private val fragment: TransactionFragment,
  private val type: Int,
) : View.OnClickListener {
  /**
   * The type is fixed at construction; only 0 retries, and every other value leaves the screen.
   */
  override fun onClick(view: View?) {
    when(type) {
      0 -> fragment.transactionAdapter.retry()
      else -> fragment.findNavController().navigateUp()
    }
  }

}
