/*
 * Provides the shared referral list screen: a toolbar, a swipe-to-refresh list backed by
 * ReferralHistoryAdapter, and an empty view, all driven by a ReferralViewModel that a subclass
 * supplies. Subclasses provide viewModel, toolbarTitle and setup(), and setup runs in onCreate
 * before any view exists. onViewCreated first builds the adapter and then subscribes five LiveData
 * streams of the view model, each to a ReferralStateObserver whose kind number selects the branch
 * that handles the value. The binding exists only between onCreateView and onDestroyView, and the
 * observers are tied to viewLifecycleOwner so that they stop before the binding is cleared.
 */
package wallet.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ClickRouter
import app.feed.adapter.NetworkStateItem
import app.fragment.ActivityResultCallback2
import app.fragment.FunctionObserver
import app.screen.BaseFragment
import common.FragmentLoginBinding
import common.RetryLambda
import debug.DebugFlags
import logging.Logger2

internal abstract class BaseReferralFragment :
    BaseFragment(),
    ReferralCallback {
    /**
     * Backing field that onDestroyView clears. Outside the view lifecycle, binding returns null,
     * so the `!!` reads here and in the observers only work between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentLoginBinding? = null
    val binding get() = _binding
    abstract val viewModel: ReferralViewModel
    abstract val toolbarTitle: String
    /**
     * Assigned in onViewCreated before the observers are registered, so ReferralStateObserver kind
     * 0 always finds it initialised.
     */
    lateinit var transactionAdapter: ReferralHistoryAdapter
    var statusCallback: NetworkStateItem? = null
    var emptyView: View? = null

    abstract fun setup()

    /**
     * Final, so subclasses hook in through setup() and cannot drop the super call.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container)
        return _binding!!.root
    }

    final override fun onDestroyView() {
        // Dropping the binding before super lets the view hierarchy be released while the fragment
        // instance itself stays alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (DebugFlags.loggers.isNotEmpty()) {
            hashCode()
            Logger2.log(2)
        }

        binding!!.toolbar.apply {
            setNavigationOnClickListener(ClickRouter(this@BaseReferralFragment, 3))
            title = toolbarTitle
        }

        binding!!.swipeRefreshLayout.setOnRefreshListener(ActivityResultCallback2(this, 3))

        // A ViewStub can be inflated only once. The inflated view starts hidden, and the
        // empty-state observer (kind 4) toggles it later.
        emptyView =
            binding!!.emptyStub.inflate()?.apply {
                visibility = View.GONE
            }

        // One NetworkStateItem is shared: the adapter renders it, and ReferralStateObserver kind 2
        // writes its state.
        statusCallback = NetworkStateItem(RetryLambda(this, 4), 1)
        transactionAdapter = ReferralHistoryAdapter(statusCallback!!, this)
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = transactionAdapter
        }

        // Kind 0 submits the list, 2 updates the network state, 3 drives the refresh spinner, 4
        // toggles the empty view and 5 opens deeplinks. Kind 1 is not observed; kind 2 uses it as
        // its error mapper.
        viewModel.apply {
            items.observe(viewLifecycleOwner, FunctionObserver(2) { ReferralStateObserver(this@BaseReferralFragment, 0)(it) })
            uiState.observe(viewLifecycleOwner, FunctionObserver(2) { ReferralStateObserver(this@BaseReferralFragment, 2)(it) })
            refreshState.observe(viewLifecycleOwner, FunctionObserver(2) { ReferralStateObserver(this@BaseReferralFragment, 3)(it) })
            emptyState.observe(viewLifecycleOwner, FunctionObserver(2) { ReferralStateObserver(this@BaseReferralFragment, 4)(it) })
            deeplinkEvent.observe(viewLifecycleOwner, FunctionObserver(2) { ReferralStateObserver(this@BaseReferralFragment, 5)(it) })
        }
    }
}
