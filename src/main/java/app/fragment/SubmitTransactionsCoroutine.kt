package app.fragment

import com.valbeto.features.wallet.ui.payout.PayoutFragment
import ka.i

/**
 * Each paging emission from the view model is handed to the adapter's suspending submitData.
 */
suspend fun PayoutFragment.submitTransactions() = viewModel.pagingData.i(transactionAdapter::submitData)
