/*
 * Feeds each adapter load-state change, through collectLatest, into a single updater that is built
 * once per observe call and redraws the transaction screen.
 */
package transaction.paging

import com.valbeto.features.wallet.ui.transaction.TransactionFragment
import kotlinx.coroutines.flow.collectLatest

class LoadStateObserver(private val fragment: TransactionFragment) {
    suspend fun observe() {
        fragment.transactionAdapter.loadStateFlow.collectLatest(
            LoadStateUiUpdater(fragment)::emit
        )
    }
}
