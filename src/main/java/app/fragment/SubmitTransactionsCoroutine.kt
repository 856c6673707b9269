/*
 * Collects the paging flow with collectLatest, which cancels an unfinished submitData whenever
 * newer PagingData arrives.
 */
package app.fragment

import com.valbeto.features.wallet.ui.payout.PayoutFragment
import kotlinx.coroutines.flow.collectLatest as i

suspend fun PayoutFragment.submitTransactions() = viewModel.transactionPagingData.i(transactionAdapter::submitData)
