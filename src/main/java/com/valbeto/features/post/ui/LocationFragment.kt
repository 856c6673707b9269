/*
 * Shows a searchable list of locations and hands the chosen one back to the previous screen.
 * onCreate must build viewModelFactory before anything reads viewModel, because the delegate reads
 * the factory on first access. onCreateView binds four required child views into a SlotHolder, and
 * later steps read it by position: second is the list, third the search view, fourth the toolbar.
 * onViewCreated then wires the toolbar, back handling, the search listener, the adapter and two
 * observers. The holder lives only from onCreateView to onDestroyView, and every binding!! read
 * relies on that window.
 */
package com.valbeto.features.post.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import args.deeplinkArgs
import app.ui.navigation.FragmentBackPressedCallback
import app.createpost.ui.LocationFragmentCallback
import com.valbeto.features.post.R
import com.valbeto.libraries.actions.data.features.PostLocationDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import datasource.DataModule
import di.CommonModule
import extensions.navigateBack
import factories.ModuleFactory
import app.feed.adapter.NetworkStateItem
import feed.RecyclerViewHelper
import holders.SlotHolder
import inject.ProviderMapFactory
import inject.ScopedProvider
import inject.SingleProvider
import linked.LinkedFactory
import modules.ModuleProvidesFactory
import pairs.PairFactory
import app.createpost.ui.LocationListAdapter
import postui.LocationNavigator
import app.createpost.ui.LocationQueryListener
import app.createpost.ui.LocationViewModel
import app.location.LocationItem
import providers.ComponentProvider
import app.screen.BaseFragment
import util.Maps

class LocationFragment : BaseFragment(), LocationNavigator {
    /**
     * Lateinit and assigned in onCreate; reading viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal lateinit var adapter: LocationListAdapter
    internal lateinit var locationHandler: NetworkStateItem
    /**
     * Created lazily on first access and kept across configuration changes, so the factory lambda
     * runs only when no stored instance exists.
     */
    val viewModel: LocationViewModel by viewModels { viewModelFactory }
    private val deeplinkArgs: PostLocationDeeplinkData by deeplinkArgs()
    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    private var binding: SlotHolder? = null

    /**
     * Exposed as a plain field with no accessors; it stays null when the search view has no
     * magnifier child, and the code that reads it then skips its work.
     */
    @JvmField
    var searchIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the view-model factory is assembled by hand from the core component
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        val commonModule = CommonModule(0)
        val dataModule = DataModule(22)
        val coreProvider = ComponentProvider(coreComponent, 8)
        val scopedProvider = ScopedProvider.of(ModuleFactory(dataModule, coreProvider, 3))
        val innerFactory = LinkedFactory(scopedProvider, 18)
        val outerFactory = LinkedFactory(innerFactory, 19)
        val moduleFactory = ModuleProvidesFactory(commonModule, 5)
        val pairFactory = PairFactory(outerFactory, moduleFactory, 28)
        val viewModelProvider = LinkedFactory(pairFactory, 13)
        // One entry, keyed by LocationViewModel's class, pointing at the provider chain built
        // above.
        val providers: LinkedHashMap<Class<*>, Any> = Maps.newLinkedHashMap(1)
        providers.put(LocationViewModel::class.java, viewModelProvider)
        val providerMap = ProviderMapFactory(providers)
        // The cast runs in onCreate, so a provider that does not yield a ViewModelProvider.Factory
        // fails here with ClassCastException, before any view exists.
        viewModelFactory = SingleProvider.of(LinkedFactory(providerMap, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492936, container, false)
        // Holds the ID of the view being checked, so the exception names the first required child
        // that is absent; the order is app bar, list, search view, toolbar. If the app bar is
        // found but the list is not, missingId is left at the second ID.
        var missingId = 2131296354
        // The app bar is only checked for presence; it is not stored in the holder.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296354) != null) {
            missingId = 2131296868
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131296868)
            if (recyclerView != null) {
                missingId = 2131296911
                val searchView = ViewBindings.findChildViewById<SearchView>(view, 2131296911)
                if (searchView != null) {
                    missingId = 2131297092
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131297092)
                    if (toolbar != null) {
                        // Assumes the layout's root is a ConstraintLayout; any other root throws
                        // ClassCastException.
                        val root = view as ConstraintLayout
                        // The positions set here are what onResume and onViewCreated cast back
                        // when they read second, third and fourth.
                        binding = SlotHolder(root, recyclerView, searchView, toolbar, 5)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs after onViewCreated on every resume, so the icon's visibility follows the query text as
     * it stood when the screen left the foreground.
     */
    override fun onResume() {
        super.onResume()
        // the search icon is shown only while the query is empty
        searchIcon?.visibility = when {
            (binding!!.third as SearchView).query.isNullOrEmpty() -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.fourth as MaterialToolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view does not add a second one.
        val backPressedCallback = FragmentBackPressedCallback(this, 3)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)

        (binding!!.third as SearchView).run {
            // findViewById returns null if AppCompat's magnifier ID is not in this search view,
            // and then the block below is skipped.
            searchIcon = findViewById(AppCompatR.id.search_mag_icon)

            // move the search icon to the end of its parent
            searchIcon?.let {
                // Only the end padding is set, from a dimension resource; the other three sides
                // are set to zero.
                it.setPaddingRelative(0, 0, resources.getDimension(R.dimen._10dp).toInt(), 0)
                (it.parent as ViewGroup)
                    .apply {
                        // A view cannot be added while it still has a parent, so it is removed
                        // first; addView then appends it as the last child.
                        removeView(it)
                        addView(it)
                    }
            }

            setOnQueryTextListener(LocationQueryListener(this@LocationFragment))
        }
        (binding!!.second as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Kept in a field and passed to the adapter, so the network-state row's retry action
            // calls viewModel.retry().
            locationHandler = NetworkStateItem.Fetcher { viewModel.retry() }
            // The adapter gets this fragment as its LocationNavigator and the deep link's
            // selectedId.
            this@LocationFragment.adapter = LocationListAdapter(
                locationHandler,
                this@LocationFragment,
                deeplinkArgs.selectedId,
            )
            // Inside apply, a bare adapter means RecyclerView.adapter, so the fragment's field has
            // to be named in full.
            adapter = this@LocationFragment.adapter
            RecyclerViewHelper.attach(this)
        }

        // A new search result is followed each time the query changes, and its items go to the
        // list.
        viewModel.run { loading.switchMap { search(it) } }
            .observe(viewLifecycleOwner) { LocationFragmentCallback(this, 0).invoke(it) }

        viewModel.result.observe(viewLifecycleOwner) {
            // The network-state row gets every load state, separately from the list.
            LocationFragmentCallback(this, 18).invoke(it)
        }
    }

    /**
     * Either value may be null, and bundleOf accepts nulls. The bundle goes to navigateBack before
     * navigateUp leaves this screen.
     */
    override fun navigateBackWithResult(key: String?, data: LocationItem?) {
        navigateBack(
            bundleOf(
                "navigation_result_key" to key,
                "navigation_result_data" to data,
            )
        )
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which can outlive its view, does not keep the
        // destroyed views.
        binding = null
        super.onDestroyView()
    }
}
