/*
 * Shows a list of article tags and sends the picked tag back to the previous screen as a
 * navigation result. onCreate builds the view model factory from a chain of providers. That
 * factory must exist before ArticleTagViewModel is first read in onViewCreated, because the
 * viewModels delegate is lazy and only reads the lateinit factory on first access. onViewCreated
 * wires the adapter and the network-state item, which retries through the view model. It also
 * observes the loading, error and tag streams to update the list. A selection arrives through
 * returnResult, which publishes the key and tag and then navigates up.
 */
package com.valbeto.features.post.ui

import app.feed.adapter.NetworkStateItem
import adapters.setup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import args.deeplinkArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.createpost.ui.ArticleTagAdapter
import articletag.ArticleTagResultListener
import app.createpost.ui.ArticleTagViewModel
import app.createpost.ui.updateState
import network.ErrorResult
import network.ResultIdle
import network.ResultLoading
import app.screen.BaseFragment
import basecomponent.BaseApplication
import app.ui.navigation.FragmentBackPressedCallback
import com.valbeto.libraries.actions.data.features.PostTagDeeplinkData
import com.valbeto.features.post.databinding.FragmentArticleTagBinding
import app.injection.IndexedProvider
import core.CoreModule
import detail.DetailCardBinding
import factories.ProviderLambda
import inject.ProviderHelper
import inject.ProviderMap
import inject.ViewModelFactoryProvider
import maps.CredentialSource
import modules.ModuleFactory
import navigation.setNavigationResult
import providers.ProviderFactory
import app.media.model.Tag
import wrappers.ProviderWrapper

class ArticleTagFragment : BaseFragment(), ArticleTagResultListener {

    private var _binding: FragmentArticleTagBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is only non-null
     * between them.
     */
    private val binding get() = _binding!!

    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<ArticleTagViewModel> { viewModelFactory }

    internal lateinit var adapter: ArticleTagAdapter
    private val argsLazy by deeplinkArgs<PostTagDeeplinkData>()
    internal lateinit var listController: NetworkStateItem

    /**
     * A null resultData is still bundled under the data key, so the receiver gets the key with an
     * empty tag.
     */
    override fun returnResult(resultKey: String, resultData: Tag?) {
        setNavigationResult(
            bundleOf(
                "navigation_result_key" to resultKey, "navigation_result_data" to resultData
            )
        )
        // Pops only after the result is set, so the previous destination can read it on return.
        findNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        val coreModule = CoreModule(0)
        val detailCardBinding = DetailCardBinding(10)
        val moduleFactory = ModuleFactory(appComponent, 9)
        // Both cached providers share detailCardBinding and moduleFactory and differ only in the
        // last argument.
        val firstProvider = ProviderHelper.cached(ProviderFactory(detailCardBinding, moduleFactory, 1))
        val secondProvider = ProviderHelper.cached(ProviderFactory(detailCardBinding, moduleFactory, 0))
        val providerWrapper = ProviderWrapper(firstProvider, secondProvider, 14)
        val wrappedProvider = ProviderWrapper(providerWrapper)
        val indexedProvider = IndexedProvider(coreModule, 6)
        val combinedProvider = ProviderWrapper(wrappedProvider, indexedProvider, 11)
        val viewModelProvider = ProviderLambda(combinedProvider, 12)
        // view model class -> provider map backing the factory
        val providers = CredentialSource.newLinkedHashMap<Any, Any>(1)
        // The factory resolves view models by class, so ArticleTagViewModel can only be built if
        // it is registered under exactly this key.
        providers.put(ArticleTagViewModel::class.java, viewModelProvider)
        val providerMap = ProviderMap(providers)
        // Assigning here, before any view exists, keeps the lazy viewModel from hitting an
        // uninitialized lateinit.
        viewModelFactory = ViewModelFactoryProvider.provide(ProviderLambda(providerMap, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentArticleTagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Up from the toolbar leaves without setting a navigation result.
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, FragmentBackPressedCallback(this, 1)
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The retry lambda reads viewModel lazily, so the view model is created here at the
        // latest.
        listController = NetworkStateItem.Fetcher { viewModel.retry() }
        adapter = ArticleTagAdapter(
            listController, this, selectedId = argsLazy.selectedId
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setup()

        // true maps to ResultLoading and false to ResultIdle; whichever of these or an ErrorResult
        // is emitted last sets the list state.
        viewModel.loading.observe(viewLifecycleOwner) { listController.updateState(if (it) ResultLoading else ResultIdle) }
        viewModel.error.observe(viewLifecycleOwner) { listController.updateState(ErrorResult(it)) }
        viewModel.tagsResult.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no references to views that have been destroyed.
        _binding = null
        super.onDestroyView()
    }
}
