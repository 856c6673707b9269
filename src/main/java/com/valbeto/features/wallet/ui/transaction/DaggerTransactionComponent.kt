/*
 * Gives the transaction history screen a factory for its paged view model. The Factory returns a
 * TransactionComponent over the core component. Each create call of that component's view-model
 * factory builds a fresh repository from the core component's payout-time store, wallet API and
 * date formatter, wraps it in a use case and returns a new view model.
 */
package com.valbeto.features.wallet.ui.transaction

import G6.ContextModule
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutine.state.TransactionRepository
import app.di.CoreComponent
import app.payout.TransactionHistoryUseCase
import com.valbeto.libraries.actions.data.features.TransactionDeepLinkData
import f4.ImageLoaderModule
import transaction.paging.TransactionHistoryViewModel

/** The transaction screen's graph, written by hand: the paged history from the app-wide wallet sources. */
object DaggerTransactionComponent {
    fun factory(): Factory = Factory()

    class Factory {
        fun create(
            coreComponent: CoreComponent,
            imageLoaderModule: ImageLoaderModule,
            fragment: Fragment,
            deeplinkData: TransactionDeepLinkData,
            contextModule: ContextModule,
        ): TransactionComponent = TransactionComponent(coreComponent)
    }
}

/**
 * Holds only the core component; each factory it hands out reads that component again on every
 * create.
 */
class TransactionComponent(private val coreComponent: CoreComponent) {
    fun viewModelProviderFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // create answers every modelClass with a TransactionHistoryViewModel, cast unchecked
            // to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repository = TransactionRepository(coreComponent.latestPayoutTimeRepository(), coreComponent.walletApiHolder(), coreComponent.dateFormatManager())
                return TransactionHistoryViewModel(TransactionHistoryUseCase(repository)) as T
            }
        }
}
