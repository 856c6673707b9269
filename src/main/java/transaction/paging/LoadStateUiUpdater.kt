/*
 * Maps paging load states onto the transaction screen. The paging source's refresh state decides
 * which of the progress bar, error text, retry button, empty-state text and list are visible. A
 * failed append or prepend load then puts its message into the error text. Each branch sets all
 * five views, so every state fully redraws them.
 */
package transaction.paging

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.valbeto.features.wallet.ui.transaction.TransactionFragment
import debug.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class LoadStateUiUpdater(
    private val fragment: TransactionFragment
) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        // Debug log of the overall refresh state
        if (DebugFlags.loggers.isNotEmpty()) {
            value.refresh.toString()
            Logger2.forPriority(3)
        }
        // Visibility follows the paging source's own refresh state, not the combined one.
        val loadState = value.source.refresh

        // Both bindings must be non-null, so states may only arrive while the fragment's views
        // exist; otherwise this throws.
        val actionBinding = fragment.actionBinding!!
        val contentBinding = fragment.binding!!

        when (loadState) {
            is LoadState.Loading -> {
                actionBinding.progressBar.visibility = View.VISIBLE
                actionBinding.textLocalEmptyState.visibility = View.GONE
                actionBinding.textErrorMsg.visibility = View.GONE
                actionBinding.buttonRetry.visibility = View.GONE

                contentBinding.recyclerViewTransaction.visibility = View.GONE
            }
            is LoadState.Error -> {
                actionBinding.textErrorMsg.visibility = View.VISIBLE
                actionBinding.textLocalEmptyState.visibility = View.GONE
                actionBinding.buttonRetry.visibility = View.VISIBLE

                actionBinding.progressBar.visibility = View.GONE
                contentBinding.recyclerViewTransaction.visibility = View.GONE
            }
            is LoadState.NotLoading -> {
                // The empty-state text shows only after loading has finished with zero items: an
                // itemCount of 0 shows it, and 3 hides it.
                actionBinding.textLocalEmptyState.visibility =
                    if (fragment.transactionAdapter.itemCount == 0) View.VISIBLE
                    else View.GONE

                contentBinding.recyclerViewTransaction.visibility = View.VISIBLE

                actionBinding.progressBar.visibility = View.GONE
                actionBinding.textErrorMsg.visibility = View.GONE
                actionBinding.buttonRetry.visibility = View.GONE
            }
        }

        // When an append or prepend load failed, show that load's error message
        (value.source.append as? LoadState.Error
            ?: value.source.prepend as? LoadState.Error
            ?: value.append as? LoadState.Error
            ?: value.prepend as? LoadState.Error)?.let {
            // Source append is checked first, then source prepend, then the combined append and
            // prepend. The first Error found sets the text, and the text stays unchanged when none
            // has failed.
            fragment.actionBinding!!.textErrorMsg.text =
                it.error.localizedMessage
        }
    }
}
