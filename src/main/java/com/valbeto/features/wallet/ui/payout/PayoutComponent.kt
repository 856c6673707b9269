/*
 * Builds the payout view model from the core component's shared sources. Each create call makes a
 * new view model, new use cases, a new repository and a new report builder. The wallet repository
 * and the date formatter are read once per call and shared by both use cases, and the deep-link
 * data given at construction is passed through unchanged.
 */
package com.valbeto.features.wallet.ui.payout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.SessionTracker
import app.coroutine.state.TransactionRepository
import app.di.CoreComponent
import app.fragment.PayoutViewModel
import app.payout.GetPayoutDetailsUseCase
import app.payout.TransactionHistoryUseCase
import auth.token.PreLoginUidProvider
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData
import feedback.reporter.DbReportBuilder
import feedback.reporter.FeedbackReportTask
import feedback.reporter.ScreenMetricProvider

/**
 * The payout screen's graph, written by hand: the payout's breakdown and its transactions from the
 * app-wide wallet sources, and the device report its e-mail carries.
 */
class PayoutComponent(private val coreComponent: CoreComponent, private val deeplinkData: PayoutDeeplinkData) {
    fun viewModelProviderFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // create returns a PayoutViewModel whatever modelClass names, cast unchecked to T, so
            // this factory serves that one view model.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val wallet = coreComponent.latestPayoutTimeRepository()
                val dates = coreComponent.dateFormatManager()
                // The casts require the uid supplier to give a PreLoginUidProvider and the
                // application to be a SessionTracker; if either does not, create throws
                // ClassCastException.
                val report = DbReportBuilder(
                    coreComponent.uidSupplier.get() as PreLoginUidProvider,
                    ScreenMetricProvider(coreComponent.application),
                    coreComponent.application as SessionTracker,
                )
                return PayoutViewModel(
                    TransactionHistoryUseCase(TransactionRepository(wallet, coreComponent.walletApiHolder(), dates)),
                    GetPayoutDetailsUseCase(coreComponent.dispatcher, wallet, coreComponent.walletApiHolder(), dates),
                    deeplinkData,
                    coreComponent.stringOverrides(),
                    FeedbackReportTask(report, coreComponent.dispatcher),
                ) as T
            }
        }
}
