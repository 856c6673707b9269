/*
 * Shows referral history for the period that the deeplink arguments describe. The deeplink data is
 * decoded lazily from the fragment arguments. It feeds the provider graph in onCreate, the toolbar
 * title, and the new deeplink built when a monthly row is clicked. LiveData observers drive the
 * adapter list, the swipe-refresh spinner, messages and an empty view. A monthly click starts an
 * activity for the same source narrowed to that month with the DAILY period type, while a daily
 * click does nothing.
 */
package com.valbeto.features.wallet.ui.referral

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseApplication
import app.screen.BaseFragment
import com.valbeto.libraries.actions.data.features.ReferralHistoryDeeplinkData
import contexts.ContextModule
import core.CoreModule
import deeplinkmodules.DeeplinkModule
import deeplinks.DeeplinkArgsLazy
import deeplinks.IntentFactory
import delegation.DoubleDelegateProvider as DelegateProvider
import encoding.DeeplinkEncoder
import factories.BoundFactory
import feeds.FeedDataProvider
import holders.DeeplinkDataHolder
import app.injection.IndexedProvider
import layouts.FragmentLoginBinding
import maps.MapCapacity
import appmodule.AppModule as ModuleProvider
import app.feed.adapter.NetworkStateItem
import periods.PeriodType
import providers.MapFactoryBuilder
import providers.ProviderFactory
import providers.ViewModelFactoryHolder
import referralproviders.ReferralProvider
import referrals.ReferralCallback
import wallet.referral.ReferralHistoryAdapter
import wallet.referral.ReferralHistoryFactoryLambda
import referrals.ReferralHistoryViewModel
import rest.ServiceProvider
import summaries.DailyTeamSummary
import summaries.MonthlyTeamSummary

class ReferralHistoryFragment : BaseFragment(), ReferralCallback {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    internal val binding get() = _binding!!

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Fragment-scoped and created on first access in onViewCreated, using the factory from
     * ReferralHistoryFactoryLambda(this).
     */
    private val viewModel: ReferralHistoryViewModel by viewModels(ownerProducer = { this }, factoryProducer = ReferralHistoryFactoryLambda(this))

    /**
     * Decoded on first access; requireArguments() throws if the fragment has no arguments. The
     * first access is in onCreate, so arguments must be set before then.
     */
    private val deeplinkData: ReferralHistoryDeeplinkData by DeeplinkArgsLazy(ReferralHistoryDeeplinkData::class) { requireArguments() }
    /**
     * Stays null if inflating the stub yields null, which is why every use goes through a safe
     * call.
     */
    internal var emptyView: View? = null
    internal lateinit var pagingHelper: NetworkStateItem

    internal lateinit var transactionAdapter: ReferralHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wires the view-model factory from the core component and the opened deeplink.
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        val coreModule = CoreModule(0)
        // Only required to be present; the graph below takes its own reference.
        val applicationContext: Context = requireContext().applicationContext
        val deeplinkDataHolder = DeeplinkDataHolder(deeplinkData)
        val contextModule = ContextModule(requireContext().applicationContext, 7)
        // Uses the memoized deeplink module, which is built from the holder around the decoded
        // arguments.
        val deeplinkProvider = ProviderFactory.memoize(DeeplinkModule(deeplinkDataHolder, 2))
        val firstModuleProvider = ModuleProvider(coreComponent, 2)
        val serviceProvider = ProviderFactory.memoize(ServiceProvider(contextModule, firstModuleProvider, 4))
        val serviceFactory = BoundFactory(serviceProvider, 27)
        val indexedProvider = IndexedProvider(coreModule, 16)
        val secondModuleProvider = ModuleProvider(coreComponent, 3)
        val delegateProvider = DelegateProvider(indexedProvider, secondModuleProvider, 6)
        val feedDataProvider = FeedDataProvider(serviceFactory, delegateProvider, 15)
        val referralProvider = ReferralProvider(feedDataProvider, indexedProvider, 1)
        // The view model's provider combines the deeplink provider with the referral data
        // provider.
        val viewModelProvider = DelegateProvider(deeplinkProvider, referralProvider, 3)
        val providers = MapCapacity.linkedMapWithSize(1)
        providers.put(ReferralHistoryViewModel::class.java, viewModelProvider)
        val mapFactory = MapFactoryBuilder(providers)
        viewModelFactory =
            ViewModelFactoryHolder.provider(BoundFactory(mapFactory, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
        binding.toolbar.title = deeplinkData.title
        // Pull-to-refresh asks the view model to reload, and the viewState observer below turns
        // the spinner off again.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        // The stub is inflated once per view and starts hidden, so nothing shows until emptyState
        // emits true.
        emptyView = binding.emptyStub.inflate()?.apply { isVisible = false }
        pagingHelper = NetworkStateItem({ viewModel.retryList() }, 1)
        transactionAdapter = ReferralHistoryAdapter(pagingHelper, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = transactionAdapter

        // Each emission replaces the adapter's list.
        viewModel.referralPayload.observe(viewLifecycleOwner) {
            transactionAdapter.submitList(it)
        }

        viewModel.viewState.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        viewModel.message.observe(viewLifecycleOwner) {
            showMessage(it)
        }

        viewModel.emptyState.observe(viewLifecycleOwner) {
            emptyView?.isVisible = it
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the released view is no longer referenced; after this the
        // binding getter throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Keeps this screen's source and passes the row's displayDate, month and year with
     * PeriodType.DAILY, so clicking a month opens a screen listing that month by day.
     */
    override fun onMonthlyClick(item: MonthlyTeamSummary) {
        val deeplink = DeeplinkEncoder.encode(
            ReferralHistoryDeeplinkData(
                deeplinkData.source,
                item.displayDate,
                PeriodType.DAILY.type,
                item.month,
                item.year,
            ),
        )
        val context = requireContext()
        // The encoded deeplink is turned into an Intent and launched from this fragment's context.
        context.startActivity(IntentFactory.createIntent(deeplink, context))
    }

    /**
     * Daily rows trigger no action on this screen.
     */
    override fun onDailyClick(item: DailyTeamSummary) {
    }
}
