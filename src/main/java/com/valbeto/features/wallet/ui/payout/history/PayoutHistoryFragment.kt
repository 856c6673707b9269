/*
 * Shows a paged payout history in a vertical RecyclerView. onCreate builds a chain of providers
 * from the application's core component and stores the resulting ViewModelProvider.Factory in
 * viewModelFactory. onCreateView binds the layout by looking up three required child views and
 * throws if any is absent. onViewCreated then wires the toolbar, the adapter with its retry footer
 * helper and the observers. The lifecycle order (onCreate, then onCreateView, then onViewCreated)
 * is what guarantees the factory and the binding exist before the lazily created view model and
 * the binding getter are first read.
 */
package com.valbeto.features.wallet.ui.payout.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks.HistoryStateHandler
import app.callbacks.ViewModelFactoryGetter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseApplication
import appcontext.ContextHolder
import app.screen.BaseFragment
import bindings.PayoutHistoryBinding
import combined.ComboProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import contexts.ContextModule
import core.CoreModule
import delegation.DoubleDelegateProvider as DelegateProvider
import factories.BoundFactory
import app.injection.IndexedProvider
import loggers.LoggerProvider
import maps.MapCapacity
import appmodule.AppModule as ModuleProvider
import multi.MultiProvider
import app.feed.adapter.NetworkStateItem
import app.callbacks.PayoutHistoryAdapter
import payouts.PayoutHistoryCallback
import app.callbacks.PayoutHistoryViewModel
import providers.MapFactoryBuilder
import providers.ProviderFactory
import providers.ViewModelFactoryHolder
import repositories.RepositoryProvider
import rest.ServiceProvider

class PayoutHistoryFragment : BaseFragment(), PayoutHistoryCallback {

    private var _binding: PayoutHistoryBinding? = null
    /**
     * Throws a NullPointerException if read while _binding is null, which is the case until
     * onCreateView assigns it.
     */
    private val binding get() = _binding!!

    /**
     * lateinit and assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built in onViewCreated with a lambda that calls viewModel.retryList(), then handed to the
     * adapter.
     */
    internal lateinit var pagingHelper: NetworkStateItem

    /**
     * Created lazily on first access, which happens in onViewCreated, and scoped to this fragment;
     * the factory comes from ViewModelFactoryGetter(this) and is cast to
     * ViewModelProvider.Factory.
     */
    private val viewModel: PayoutHistoryViewModel by viewModels(ownerProducer = { this },
        factoryProducer = {
            ViewModelFactoryGetter(this)() as ViewModelProvider.Factory
        })

    /**
     * Receives this fragment as its PayoutHistoryCallback together with pagingHelper.
     */
    internal lateinit var historyAdapter: PayoutHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wires the view-model factory from the core component.
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        // Each provider wraps ones created before it, so these lines must stay in dependency
        // order: a provider can only be passed on after it is built.
        val coreModule = CoreModule(0)
        val contextHolder = ContextHolder(requireContext().applicationContext)
        val contextProvider = MultiProvider(contextHolder, 12)
        val contextModule = ContextModule(requireContext().applicationContext, 7)
        val indexedProvider = IndexedProvider(coreModule, 15)
        val firstLoggerProvider = LoggerProvider(contextProvider, 8)
        val secondLoggerProvider = LoggerProvider(contextProvider, 9)
        val repositoryProvider = RepositoryProvider(coreComponent, 29)
        val repositoryFactory = BoundFactory(repositoryProvider, 2)
        val loggerCombo = ComboProvider(firstLoggerProvider, secondLoggerProvider, repositoryFactory, 8)
        val firstModuleProvider = ModuleProvider(coreComponent, 0)
        val serviceProvider = ProviderFactory.memoize(ServiceProvider(contextModule, firstModuleProvider, 4))
        val serviceFactory = BoundFactory(serviceProvider, 25)
        val secondModuleProvider = ModuleProvider(coreComponent, 1)
        val delegateProvider = DelegateProvider(indexedProvider, secondModuleProvider, 6)
        val dataCombo = ComboProvider(loggerCombo, serviceFactory, delegateProvider, 10)
        val viewModelCombo = ComboProvider(indexedProvider, dataCombo, delegateProvider, 15)
        val viewModelProvider = BoundFactory(viewModelCombo, 1)
        // The map holds exactly one entry, keyed by PayoutHistoryViewModel, so the resulting
        // factory has a provider for that class only.
        val providers = MapCapacity.linkedMapWithSize(1)
        providers.put(PayoutHistoryViewModel::class.java, viewModelProvider)
        val mapFactory = MapFactoryBuilder(providers)
        viewModelFactory =
            ViewModelFactoryHolder.provider(BoundFactory(mapFactory, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout by hand; the first missing child view is reported by its resource name.
        val view = inflater.inflate(2131492944, container, false)
        // Holds the id of the view currently being checked, so a failed lookup leaves it naming
        // that view; for example, if the app bar is found but the RecyclerView is not, it holds
        // the RecyclerView's id when the exception is built.
        var missingId = 2131296354
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296354) != null) {
            missingId = 2131296863
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131296863)
            if (recyclerView != null) {
                missingId = 2131297092
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131297092)
                if (toolbar != null) {
                    // The inflated root must be a CoordinatorLayout, otherwise this cast throws
                    // ClassCastException.
                    val root = view as CoordinatorLayout
                    _binding = PayoutHistoryBinding(root, recyclerView, toolbar, 0)
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { navigateUp() }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // A new helper is made for every view; its retry action goes to the view model.
        pagingHelper = NetworkStateItem({ viewModel.retryList() }, 0)
        historyAdapter = PayoutHistoryAdapter(this, pagingHelper)
        binding.recyclerView.adapter = historyAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.root.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Each emission is passed to a freshly constructed HistoryStateHandler that is given this
        // fragment.
        viewModel.items.observe(viewLifecycleOwner) {
            HistoryStateHandler(this, 0)(it)
        }

        viewModel.message.observe(viewLifecycleOwner) {
            showMessage(it)
        }
    }
}
