/*
 * Shows a wallet feed list whose header reports network state and offers retry. onCreate builds
 * the factory, and the viewModels delegate uses it only on first access in onViewCreated, so
 * onCreate must run first. Feed results flow from feedItems: successes go into the adapter,
 * failures become the header's state. Payout updates are applied to existing items, and their
 * failures are ignored.
 */
package com.valbeto.features.wallet.ui.wallet

import F3.WalletFeedAdapter
import F3.WalletFeedListener
import F3.WalletViewModel
import G6.ContextModule
import S3.BaseFragment
import Y3.NetworkStateItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import f4.ImageLoaderModule
import app.base.BaseApplication
import x3.WalletBinding

class WalletFragment : BaseFragment(), WalletFeedListener {
    private var binding: WalletBinding? = null

    internal lateinit var walletAdapter: WalletFeedAdapter
    private lateinit var headerAdapter: NetworkStateItem
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory lambda runs on first access; touching viewModel before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal val viewModel: WalletViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coreComponent = (requireContext().applicationContext as BaseApplication).getCoreComponent()
        viewModelFactory = DaggerWalletComponent.factory().create(
            coreComponent,
            ImageLoaderModule(requireContext().applicationContext),
            this,
            ContextModule(requireContext().applicationContext),
        ).getViewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WalletBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing if the fragment is no longer attached to an activity.
        binding!!.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        val liManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerView.layoutManager = liManager
        // A new header is created for each view, and its retry reads viewModel at click time.
        headerAdapter = NetworkStateItem{viewModel.retry()}
        walletAdapter = WalletFeedAdapter(this@WalletFragment, headerAdapter)
        binding!!.recyclerView.adapter = walletAdapter

        // A failure leaves the items already shown in place and changes only the header state.
        viewModel.feedItems.observe(viewLifecycleOwner) { feed ->
            feed.onSuccess {
                walletAdapter.add(it)
            }.onFailure {
                headerAdapter.state = it.toNetworkState()
            }

        }

        viewModel.payoutUpdate.observe(viewLifecycleOwner) { feed ->
            feed.onSuccess {
                // Failed payout results are dropped without any change to the UI.
                walletAdapter.update(it)

            }
        }

    }

}
