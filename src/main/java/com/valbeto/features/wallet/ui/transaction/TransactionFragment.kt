/*
 * Shows a paged transaction history in a list, with an inflated stub that holds progress, retry
 * and an action button. onCreate builds the view-model factory from the application's core
 * component, the deeplink arguments and image and context modules. onCreateView keeps the main
 * binding, and onViewCreated inflates the stub, wires the adapter and launches the coroutines that
 * feed pages and load states into the views. Both bindings are nulled in onDestroyView, so code
 * running after that must tolerate null.
 */
package com.valbeto.features.wallet.ui.transaction

import Aa.StubLayoutBinding
import E3.TransactionAdapter
import E3.TransactionHistoryViewModel
import G6.ContextModule
import K3.DeeplinkArgsLazy
import S3.BaseFragment
import Y3.applyBottomInset
import Z3.RetryLoadStateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.valbeto.features.wallet.R
import com.valbeto.libraries.actions.data.features.TransactionDeepLinkData
import com.valbeto.libraries.actions.data.features.TransactionHomeDeepLinkData
import com.valbeto.libraries.imageloading.DefaultImageLoader
import f4.ImageLoaderModule
import kotlinx.coroutines.flow.collectLatest
import app.base.BaseApplication
import t8.ContentBinding
import kotlinx.coroutines.launch
import transaction.paging.LoadStateObserver
import transaction.paging.RetryFunction
import transaction.paging.TransactionClickListener
import transaction.paging.ViewModelFactoryProvider
import transaction.paging.collectPagingData

class TransactionFragment : BaseFragment() {
    internal var binding: ContentBinding? = null
    internal var actionBinding: StubLayoutBinding? = null
    /**
     * Read lazily from the deeplink; the first read happens in onCreate, where it is handed to the
     * component.
     */
    private val navArgs by DeeplinkArgsLazy(TransactionDeepLinkData::class) { this }

    internal val viewModel: TransactionHistoryViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var transactionAdapter: TransactionAdapter
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the application does not extend BaseApplication.
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        viewModelFactory = DaggerTransactionComponent.factory().create(
            coreComponent,
            ImageLoaderModule(requireContext().applicationContext),
            this,
            navArgs,
            ContextModule(requireContext().applicationContext),
        ).viewModelProviderFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ContentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stub's binding is captured while it inflates
        binding!!.viewStub.setOnInflateListener { _, inflated ->
            actionBinding = StubLayoutBinding.bind(inflated)
        }
        // inflate() runs the listener synchronously, so actionBinding is non-null from here on.
        binding!!.viewStub.inflate()

        binding!!.toolbar.apply {
            setNavigationOnClickListener(TransactionClickListener(this@TransactionFragment, 1))
            title = resources.getString(R.string.title_transaction_fragment)
        }

        val imageLoader = DefaultImageLoader.getInstance(requireContext())
        transactionAdapter = TransactionAdapter(imageLoader)
        binding!!.recyclerViewTransaction.apply {
            layoutManager = LinearLayoutManager(context)
            // withLoadStateHeaderAndFooter returns a ConcatAdapter: the header follows the prepend
            // load state and the footer follows the append state, each with its own retry.
            adapter = transactionAdapter.withLoadStateHeaderAndFooter(
                header = RetryLoadStateAdapter(RetryFunction(this@TransactionFragment, 0)),
                footer = RetryLoadStateAdapter(RetryFunction(this@TransactionFragment, 1))
            )
            applyBottomInset()
        }
        // Both collectors use the view lifecycle's scope, so they stop when the view is destroyed;
        // binding is still read null-safely below.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            collectPagingData()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous block when a newer state arrives. For example,
            // refresh NotLoading with 0 items shows the button, and with 5 items it is hidden.
            transactionAdapter.loadStateFlow.collectLatest { loadStates ->
                // Shows the stub's action once a refresh finishes without items
                actionBinding?.actionButton?.isVisible =
                    loadStates.refresh is LoadState.NotLoading && transactionAdapter.itemCount == 0
            }
        }
        // The stub's progress, error with its retry and empty text, and the list, follow each load
        // state while the view lives (LoadStateUiUpdater reads both bindings).
        viewLifecycleOwner.lifecycleScope.launch { LoadStateObserver(this@TransactionFragment).observe() }
        // The !! is safe only because the stub was inflated synchronously above.
        actionBinding!!.buttonRetry.setOnClickListener(TransactionClickListener(this, 0))

        actionBinding!!.actionButton.setOnClickListener {
            // If toDeepLinkIntent is null, the click does nothing.
            TransactionHomeDeepLinkData().toDeepLinkIntent?.let { startActivity(it) }
        }
    }

    override fun onDestroyView() {
        // Views are released before super, so collectors that are still finishing see null
        // bindings rather than destroyed views.
        binding = null
        actionBinding = null
        super.onDestroyView()
    }

}
