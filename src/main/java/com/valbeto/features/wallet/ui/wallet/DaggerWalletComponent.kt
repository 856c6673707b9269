/*
 * Gives the wallet screen a factory for its view model. The Factory returns a WalletComponent over
 * the core component. Each create builds a WalletViewModel with two use cases on the core
 * dispatcher: one reads the payout update time from the wallet repository, and the other saves the
 * latest time to the payout-time store.
 */
package com.valbeto.features.wallet.ui.wallet

import F3.WalletFeedListener
import G6.ContextModule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.CoreComponent
import app.payout.GetPayoutUpdatedTimeUseCase
import app.payout.SaveLatestPayoutUpdatedTimeUseCase
import f4.ImageLoaderModule
import wallet.feed.WalletViewModel

/** The wallet screen's graph, written by hand: its view model from the app-wide wallet sources. */
object DaggerWalletComponent {
    fun factory(): Factory = Factory()

    class Factory {
        fun create(
            coreComponent: CoreComponent,
            imageLoaderModule: ImageLoaderModule,
            listener: WalletFeedListener,
            contextModule: ContextModule,
        ): WalletComponent = WalletComponent(coreComponent)
    }
}

class WalletComponent(private val coreComponent: CoreComponent) {
    fun getViewModelFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // Every modelClass gets a WalletViewModel, cast unchecked to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WalletViewModel(
                    GetPayoutUpdatedTimeUseCase(coreComponent.dispatcher, coreComponent.walletRepository(), coreComponent.dateFormatManager()),
                    SaveLatestPayoutUpdatedTimeUseCase(coreComponent.dispatcher, coreComponent.latestPayoutTimeRepository()),
                ) as T
        }
}
