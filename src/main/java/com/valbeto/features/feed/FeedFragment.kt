/*
 * Hosts the news feed screen and wires it by hand: onCreate builds a graph of providers from the
 * application's core component, a CoreModule and a FeedGraph, then takes a relative time formatter
 * and a ViewModel factory from it. onCreateView inflates the binding and registers a back-press
 * callback. onViewCreated stacks a notification header adapter over the paged feed adapter,
 * connects toolbar, swipe refresh and button listeners, and observes the NewsFeedViewModel's state
 * and events. onStart and onStop switch refreshing on and off in the view model, the binding
 * exists only from onCreateView to onDestroyView, and dialogs still showing are dismissed in
 * onDestroy.
 */
package com.valbeto.features.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import appcontext.ContextProvider
import app.ui.navigation.FragmentBackPressedCallback
import basecomponent.BaseApplication
import app.base.Event
import com.valbeto.libraries.actions.data.features.FeedDeeplinkData
import com.valbeto.libraries.imageloading.DefaultImageLoader
import combining.CombiningProvider
import composite.CompositeProvider
import moduleprovider.ModuleProvider as CoreModuleProvider
import coreproviders.ProviderFactory as CoreComponentProvider
import decoration.DividerDecoration
import delegates.DelegatingProvider
import coremodule.CoreModule
import androidx.appcompat.app.AlertDialog.Builder as MessageDialogBuilder
import navigation.NavigationResults
import app.feed.FeedClickListener
import app.feed.FeedMenuRefreshListener as FeedFragmentListener
import app.feed.FeedFragmentObserver as FeedObserver
import app.feed.FeedPagerAdapter
import feed.FeedView
import feed.FeedViewModelProvider
import app.feed.NewsFeedViewModel
import app.feed.ViewModelExtrasProvider
import app.feed.ViewModelFactoryGetter
import app.feed.FeedRetryAction as RetryAction
import feedgraph.ContextBoundProvider
import app.di2.AppDependencies as FeedGraph
import graphproviders.FeedGraphDependentProvider
import provider.ProviderFactory as FeedGraphProvider
import viewmodelfactory.ViewModelFactories as Memoizing
import viewmodelfactory.MapFactory as ProviderMap
import inject.Scoping
import app.injection.IndexedProvider
import linked.LinkedProvider
import listeners.DialogButtonListener
import app.feed.adapter.NetworkStateItem
import listitems.StaticItemAdapter
import logging.Logger as LogTrees
import mapping.MappingProvider
import maps.Maps as MapHelpers
import K3.DeeplinkArgsLazy
import notification.ui.NotificationAdapter
import notification.NotificationCallback
import paired.PairedProvider
import repository.RepositoryProvider
import app.screen.BaseFragment
import app.screen.ScreenInfo
import shared.AggregateProvider
import app.feed.FragmentArgumentsProvider as ArgumentsProducer
import app.fragment.FunctionObserver
import timeformat.RelativeTimeFormatter
import ui.FeedBinding
import ui.wrap
import java.util.Objects

/**
 * Acts as FeedView and NotificationCallback, which is why adapters, listeners and observers below
 * are all handed this fragment.
 */
class FeedFragment :
    BaseFragment(),
    FeedView,
    NotificationCallback {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the non-null assertions in onViewCreated
     * hold only between those two calls.
     */
    var binding: FeedBinding? = null
    /**
     * Dismissed and cleared in onDestroy when showing; nothing in this class assigns it.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Assigned by showErrorDialog, which reads it to decide whether a new dialog may be shown.
     */
    var errorDialog: AlertDialog? = null
    /**
     * Holds the footer network state item built in onViewCreated and is released with the binding
     * in onDestroyView.
     */
    var listWrapper: NetworkStateItem? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var feedAdapter: FeedPagerAdapter
    /**
     * Result of inflating the binding's stub; each new view gets a new binding, so this is
     * replaced on every view creation.
     */
    lateinit var stubView: View
    internal lateinit var headerAdapter: NotificationAdapter
    /**
     * Both fields are assigned at the end of onCreate, which runs before onViewCreated passes
     * relativeTimeFormatter to FeedPagerAdapter.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var relativeTimeFormatter: RelativeTimeFormatter

    /**
     * Lazy delegate, first read in onCreate, where its source feeds ScreenInfo.
     */
    val navArgs: FeedDeeplinkData by DeeplinkArgsLazy(FeedDeeplinkData::class, ArgumentsProducer(this, 29))

    /**
     * Created on first read, which in this class is in onViewCreated, after onCreate has assigned
     * viewModelFactory.
     */
    val viewModel: NewsFeedViewModel by viewModels(
        extrasProducer = ViewModelExtrasProvider(lazy { this }),
        factoryProducer = ViewModelFactoryGetter(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = navArgs
        val nav = NavigationResults.screenSource(this)
        // Combines the deeplink source, the fixed screen name "feed" and the navigation source.
        val screenInfo = ScreenInfo(args.source, "feed", nav)
        // The cast throws ClassCastException unless the application object is a BaseApplication.
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        val coreModule = CoreModule(0)
        val contextProvider = ContextProvider(requireContext().applicationContext)
        val contextProviders = IndexedProvider(contextProvider, 12)
        val graph = FeedGraph(requireContext().applicationContext, screenInfo)

        // Dependency graph for the feed screen, wired by hand
        val scopedGraph0 = Scoping.scoped(FeedGraphProvider(graph, 0))
        // The same scopedGraph0 object is passed to this formatter provider, to combining2 and to
        // FeedViewModelProvider.
        val relativeTimeFormatterProvider = Scoping.scoped(FeedGraphDependentProvider(graph, scopedGraph0, 2))
        val scopedGraph2 = Scoping.scoped(FeedGraphProvider(graph, 2))
        val scopedGraph1 = Scoping.scoped(FeedGraphProvider(graph, 1))
        val contextBound5 = ContextBoundProvider(contextProviders, 5)
        val contextBound1 = ContextBoundProvider(contextProviders, 1)
        val contextBound2 = ContextBoundProvider(contextProviders, 2)
        val graph3 = FeedGraphProvider(graph, 3)
        val coreModule12 = CoreModuleProvider(coreModule, 12)
        val delegating6 = DelegatingProvider(coreModule12, 6)
        val aggregate = AggregateProvider(contextBound5, contextBound1, contextBound2, graph3, delegating6, 2)
        val core22 = CoreComponentProvider(coreComponent, 22)
        val scopedGraphCore0 = Scoping.scoped(FeedGraphDependentProvider(graph, core22, 0))
        val delegating17 = DelegatingProvider(scopedGraphCore0, 17)
        val core19 = CoreComponentProvider(coreComponent, 19)
        val core17 = CoreComponentProvider(coreComponent, 17)
        val delegating2 = DelegatingProvider(core17, 2)
        val core18 = CoreComponentProvider(coreComponent, 18)
        val core16 = CoreComponentProvider(coreComponent, 16)
        val contextBound4 = ContextBoundProvider(contextProviders, 4)
        val delegating15 = DelegatingProvider(contextBound4, 15)
        val coreModule13 = CoreModuleProvider(coreModule, 13)
        // Takes nine providers in constructor order; the one RepositoryProvider instance is then
        // reused by delegating20, paired3, paired0, linked29 and paired1.
        val repository = RepositoryProvider(
            scopedGraph1,
            aggregate,
            delegating17,
            core19,
            delegating2,
            core18,
            core16,
            delegating15,
            coreModule13,
        )
        val delegating20 = DelegatingProvider(repository, 20)
        // core19 and coreModule12 appear in many providers below, so one instance of each is
        // shared across the graph.
        val combining6 = CombiningProvider(scopedGraph1, core19, coreModule12, 6)
        val paired3 = PairedProvider(repository, combining6, 3)
        val core21 = CoreComponentProvider(coreComponent, 21)
        val core23 = CoreComponentProvider(coreComponent, 23)
        val linked0 = LinkedProvider(core21, core23, 0)
        val composite = CompositeProvider(core18, delegating2, linked0, coreModule12, 2)
        val paired0 = PairedProvider(repository, coreModule12, 0)
        val linked29 = LinkedProvider(repository, coreModule12, 29)
        val paired4 = PairedProvider(coreModule12, core19, 4)
        val core20 = CoreComponentProvider(coreComponent, 20)
        val combining1 = CombiningProvider(core20, core16, delegating2, 1)
        val combining2 = CombiningProvider(scopedGraph0, combining1, coreModule12, 2)
        val paired2 = PairedProvider(coreModule13, core18, 2)
        val paired1 = PairedProvider(coreModule12, repository, 1)
        val paired16 = PairedProvider(core21, coreModule12, 16)
        val paired17 = PairedProvider(core21, coreModule12, 17)
        val scopedGraphCore1 = Scoping.scoped(FeedGraphDependentProvider(graph, core22, 1))
        val delegating0 = DelegatingProvider(scopedGraphCore1, 0)
        val contextBound3 = ContextBoundProvider(contextProviders, 3)
        val mapping5 = MappingProvider(contextBound3, 5)
        val paired26 = PairedProvider(delegating0, mapping5, 26)
        val linked1 = LinkedProvider(paired26, coreModule12, 1)
        val linked2 = LinkedProvider(paired26, coreModule12, 2)
        val delegating16 = DelegatingProvider(delegating15, 16)
        val linked23 = LinkedProvider(coreModule12, delegating16, 23)
        // The sixteen arguments are positional and must stay in the order of
        // FeedViewModelProvider's constructor parameters.
        val feedViewModelProvider = FeedViewModelProvider(
            scopedGraph2,
            delegating20,
            paired3,
            composite,
            paired0,
            linked29,
            paired4,
            combining2,
            paired2,
            paired1,
            paired16,
            paired17,
            linked1,
            linked2,
            linked23,
            scopedGraph0,
        )
        // NewsFeedViewModel is the only class registered, so the map holds exactly one entry and
        // starts with capacity 1.
        val providerMap = MapHelpers.newLinkedHashMap<Class<*>, Any>(1)
        providerMap[NewsFeedViewModel::class.java] = feedViewModelProvider
        val viewModelProviders = ProviderMap(providerMap)
        val viewModelFactoryProvider = Memoizing.memoize(DelegatingProvider(viewModelProviders, 28))

        // The as casts throw ClassCastException if a provider yields another type.
        relativeTimeFormatter = relativeTimeFormatterProvider.get() as RelativeTimeFormatter
        viewModelFactory = viewModelFactoryProvider.get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FeedBinding.inflate(inflater, container, false)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // new one is added on the next onCreateView instead of piling up.
        val callback = FragmentBackPressedCallback(this, 6)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )

        return this.binding!!.root
    }

    /**
     * Each start turns refreshing on and replaces uiState with a copy carrying a fresh
     * Event(true), so the permission prompt becomes a new one-shot event while other fields are
     * kept; uiState must already hold a value.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refresh(true)

        val uiState = viewModel.uiState
        uiState.value = uiState.value!!.copy(
            showNotificationPermission = Event(true)
        )
    }

    /**
     * Turns refreshing off and records the widget post cache before super.onStop runs.
     */
    override fun onStop() {
        viewModel.refresh(false)
        viewModel.recordWidgetPostCache()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.appBar.visibility = View.VISIBLE
        // Menu clicks and swipe refresh each get their own FeedFragmentListener instance bound to
        // this fragment.
        binding!!.toolbar.setOnMenuItemClickListener(FeedFragmentListener(this))

        // Observers use viewLifecycleOwner, so they stop at onDestroyView and a fresh set is added
        // each time the view is recreated.
        viewModel.toolbarState.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 6)))

        binding!!.swipeRefresh.setOnRefreshListener(FeedFragmentListener(this))

        // The same item is the paged adapter's footer and is kept in listWrapper.
        val networkItem = NetworkStateItem(RetryAction(this, 2), 1)
        val imageLoader = DefaultImageLoader.getInstance(requireContext())
        val headerItems = StaticItemAdapter(emptyList())
        val footerItems = StaticItemAdapter(listOf(networkItem))
        feedAdapter = FeedPagerAdapter(
            imageLoader = imageLoader,
            headerAdapter = headerItems,
            footerAdapter = footerItems,
            notificationCallback = this@FeedFragment,
            relativeTimeFormatter = relativeTimeFormatter,
        )
        headerAdapter = NotificationAdapter(
            callback = this@FeedFragment
        )
        // Notification header rows come first, then the feed pages with their own static header
        // and footer sections.
        val concatAdapter = ConcatAdapter(
            headerAdapter,
            feedAdapter,
        )
        binding!!.recyclerView.adapter = concatAdapter
        listWrapper = networkItem
        val drawable = AppCompatResources.getDrawable(
            requireContext(), R.drawable.bg_divider
        )
        // getDrawable can return null, in which case the list has no divider.
        if (drawable != null) {
            binding!!.recyclerView.addItemDecoration(
                DividerDecoration(drawable)
            )
        }

        stubView = binding!!.stub.inflate()
        binding!!.fabFirst.setOnClickListener(FeedClickListener(this, 0))

        binding!!.fabSecond.setOnClickListener(FeedClickListener(this, 1))

        // Seven more observers follow the same pattern, each pairing one view model stream with a
        // FeedObserver bound to this fragment.
        viewModel.screenState.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 4)))
        viewModel.scrollToTopSignal.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 5)))
        viewModel.scrollToTopState.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 0)))
        viewModel.notificationPermissionSignal.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 2)))
        viewModel.errorEvent.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 3)))
        viewModel.isInitialLoad.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 7)))
        viewModel.snackbarEvent.observe(viewLifecycleOwner, FunctionObserver(13, FeedObserver(this, 8)))

        // A result left by the previous screen is read once: "create_post_success" sets
        // hasNewPost, and the result is cleared so the next view creation does not act on it
        // again.
        val navigationResult = NavigationResults.getNavigationResult(this)
        if (navigationResult != null) {
            if (LogTrees.trees.isNotEmpty()) {
                Objects.toString(navigationResult.get("navigation_result_key"))
                LogTrees.log(2)
            }
            if (navigationResult.get("navigation_result_key") == "create_post_success") {
                viewModel.hasNewPost = true
            }
            NavigationResults.clearNavigationResult(this, navigationResult)
        }

        binding!!.detailCard.root.setOnClickListener(FeedClickListener(this, 2))
    }

    /**
     * Static helper that takes the fragment explicitly and stores the dialog in its errorDialog
     * field.
     */
    companion object {
        @JvmStatic
        fun showErrorDialog(
            fragment: FeedFragment,
        ) {
            @StringRes val message: Int = R.string.msg_error_api
            @StringRes val positiveButtonTitle: Int = R.string.caption_ok
            val initialThemeWrappedContext = fragment.requireContext().wrap()
            // A new dialog is built only when none exists or the last one is no longer showing, so
            // repeated errors never stack dialogs.
            if ((fragment.errorDialog == null) || (fragment.errorDialog?.isShowing == false)) {
                fragment.errorDialog = fragment.let {
                    // Not cancelable, so only the positive button, handled by
                    // DialogButtonListener, closes it; the strings come from the wrapped context.
                    MessageDialogBuilder(it.requireContext())
                        .setMessage(initialThemeWrappedContext.getString(message))
                        .setCancelable(false)
                        .setPositiveButton(
                            initialThemeWrappedContext.getString(positiveButtonTitle),
                            DialogButtonListener(it, 1)
                        )
                        .show()
                }
            }
        }
    }

    /**
     * Dialogs still showing are dismissed before the fragment goes away, so their windows are not
     * left attached to a finished host.
     */
    override fun onDestroy() {
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
            alertDialog = null
        }
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
            errorDialog = null
        }
        super.onDestroy()
    }

    /**
     * View references are dropped before super while the fragment itself may live on, for example
     * on the back stack.
     */
    override fun onDestroyView() {
        binding = null
        listWrapper = null
        super.onDestroyView()
    }
}
