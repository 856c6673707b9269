/*
 * Shows team referral history on top of BaseReferralFragment, with a view model shared at activity
 * scope. setup() builds the provider graph and assigns viewModelFactory, which the
 * activityViewModels delegate reads when the view model is first created. Each non-null value from
 * referralLiveData goes to setData, which launches a collection chosen by the deeplink's
 * referralHistoryType. Clicking a monthly or daily summary posts an encoded deeplink as an Event
 * on deeplinkEvent and then sets items to null. On the first view creation of the "ALL" history,
 * the shared list state is emptied and refreshed.
 */
package com.valbeto.features.wallet.ui.referral

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valbeto.features.wallet.data.remote.referral.TeamReferralData
import kotlinx.coroutines.launch
import wallet.referral.TeamReferralDailyCollector
import wallet.referral.collectTeamReferralSearch
import wallet.referral.collectTeamReferrals
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import app.base.Event
import com.valbeto.libraries.actions.data.features.TeamReferralHistoryDeeplinkData
import contexts.ContextModule
import core.CoreModule
import deeplinks.DeeplinkArgsLazy
import delegation.DoubleDelegateProvider as DelegateProvider
import encoding.DeeplinkEncoder
import factories.BoundFactory
import feeds.FeedDataProvider
import app.injection.IndexedProvider
import logging.Logger as LogForest
import maps.MapCapacity
import appmodule.AppModule as ModuleProvider
import logging.Logger2 as MultiProvider
import periods.PeriodType
import providers.MapFactoryBuilder
import providers.ProviderFactory
import providers.ViewModelFactoryHolder
import referralproviders.ReferralProvider
import wallet.referral.BaseReferralFragment
import referrals.TeamReferralProvider
import wallet.referral.TeamReferralViewModel
import rest.ServiceProvider
import summaries.DailyTeamSummary
import summaries.MonthlyTeamSummary

internal class TeamReferralHistoryFragment : BaseReferralFragment() {
    /**
     * Assigned only in setup(), so setup must have run before viewModel is first read, or the
     * factory lambda throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so loadedItems, items and deeplinkEvent are shared with any fragment
     * in the same activity that asks for this type, and they outlive this fragment's view.
     */
    override val viewModel: TeamReferralViewModel by activityViewModels { viewModelFactory }

    /**
     * Decoded lazily from the arguments; requireArguments() throws if none were set.
     */
    private val deeplinkData: TeamReferralHistoryDeeplinkData by DeeplinkArgsLazy(TeamReferralHistoryDeeplinkData::class) { requireArguments() }
    /**
     * An instance field, so a view recreated on the same fragment instance sees false and skips
     * the reset below.
     */
    private var isFirstLoad: Boolean = true

    override fun setup() {
        // Wires the view-model factory from the core component.
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        val coreModule = CoreModule(0)
        // Only required to be present; the graph below takes its own reference.
        val applicationContext: Context = requireContext().applicationContext
        val contextModule = ContextModule(requireContext().applicationContext, 7)
        val indexedProvider = IndexedProvider(coreModule, 17)
        val firstModuleProvider = ModuleProvider(coreComponent, 5)
        val delegateProvider = DelegateProvider(indexedProvider, firstModuleProvider, 6)
        val firstReferralProvider = ReferralProvider(indexedProvider, delegateProvider, 4)
        val secondModuleProvider = ModuleProvider(coreComponent, 4)
        val serviceProvider = ProviderFactory.memoize(ServiceProvider(contextModule, secondModuleProvider, 4))
        val serviceFactory = BoundFactory(serviceProvider, 27)
        val feedDataProvider = FeedDataProvider(serviceFactory, delegateProvider, 15)
        val secondReferralProvider = ReferralProvider(feedDataProvider, indexedProvider, 0)
        val thirdReferralProvider = ReferralProvider(indexedProvider, delegateProvider, 2)
        val fourthReferralProvider = ReferralProvider(indexedProvider, delegateProvider, 3)
        val teamProvider = TeamReferralProvider(
            firstReferralProvider,
            secondReferralProvider,
            thirdReferralProvider,
            fourthReferralProvider,
            0
        )
        val providers = MapCapacity.linkedMapWithSize(1)
        providers.put(TeamReferralViewModel::class.java, teamProvider)
        val mapFactory = MapFactoryBuilder(providers)
        viewModelFactory =
            ViewModelFactoryHolder.provider(BoundFactory(mapFactory, 28)).get() as ViewModelProvider.Factory
    }

    /**
     * Returns the same activity-scoped instance that the delegate holds.
     */
    fun provideViewModel(): TeamReferralViewModel = viewModel
    override val toolbarTitle: String get() = deeplinkData.title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.referralLiveData.observe(viewLifecycleOwner) { response ->
            setData(response)
        }

        // Runs only while log trees are registered.
        if (LogForest.trees.isNotEmpty()) {
            hashCode()
            deeplinkData.referralHistoryType
            MultiProvider.log(2)
        }
        // For example, with "ALL" on the first onViewCreated, loadedItems and items are emptied
        // and then refreshed; on a later view recreation the existing shared list is kept.
        val referralHistoryType = deeplinkData.referralHistoryType
        // A first visit to the full history starts again from an empty list.
        if (referralHistoryType == "ALL" && isFirstLoad) {
            if (LogForest.trees.isNotEmpty()) {
                MultiProvider.log(2)
            }
            // Clearing happens before refresh() so that the reload starts from an empty list.
            viewModel.loadedItems.clear()
            viewModel.items.value = emptyList()
            viewModel.refresh()
        }
        // Set after the check so that only the first view creation can trigger the reset.
        isFirstLoad = false
    }

    /**
     * The team's share, once loaded, becomes this screen's rows: a month's days for MONTHLY and a
     * day's reporters for DAILY (date names the month or the day), else the summary, shown over
     * the rows already loaded.
     */
    private fun setData(data: TeamReferralData?) {
        if (data == null) return
        // toList() copies the current items before the coroutine starts, so later changes to
        // loadedItems do not alter what collectTeamReferrals receives.
        val shown = viewModel.loadedItems.toList()
        // Runs in the view's lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            when (deeplinkData.referralHistoryType) {
                // The collector is invoked with this coroutine scope and gets the deeplink's date
                // and an empty starting list.
                PeriodType.MONTHLY.type -> TeamReferralDailyCollector(viewModel, deeplinkData.date, emptyList<Any>())(this)
                PeriodType.DAILY.type -> viewModel.collectTeamReferralSearch(deeplinkData.date, emptyList())
                else -> viewModel.collectTeamReferrals(shown)
            }
        }
    }

    /**
     * Posts a MONTHLY deeplink titled "Team Referral" for the row, using an empty string as the
     * date when displayDate is null, and then sets the shared items to null.
     */
    override fun onMonthlyClick(item: MonthlyTeamSummary) {
        viewModel.deeplinkEvent.value = Event(
            DeeplinkEncoder.encode(
                TeamReferralHistoryDeeplinkData(
                    "Team Referral",
                    item.displayDate ?: "",
                    PeriodType.MONTHLY.type,
                    item.displayDate,
                ),
            ),
        )
        viewModel.items.value = null
    }

    /**
     * Same as a monthly click but with PeriodType.DAILY, so the opened screen collects that day's
     * search results.
     */
    override fun onDailyClick(item: DailyTeamSummary) {
        viewModel.deeplinkEvent.value =
            Event(
                DeeplinkEncoder.encode(
                    TeamReferralHistoryDeeplinkData(
                        "Team Referral",
                        item.displayDate ?: "",
                        PeriodType.DAILY.type,
                        item.displayDate,
                    ),
                ),
            )
        viewModel.items.value = null
    }
}
