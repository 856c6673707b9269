/*
 * Acts as one FlowCollector shared by several feed collectors, with mode fixing each instance to
 * one branch: RefreshStateCollector uses 0, NetworkStateCollector 1 and ConfigCollector 2. Each
 * branch casts the incoming value to the type it expects and writes the result into a field of the
 * view model. A value of another type throws ClassCastException.
 */
package app.feed

import androidx.lifecycle.viewModelScope
import com.valbeto.libraries.core.network.NetworkStateData
import debug.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.kyc.KycStatus as KycUiState
import logging.Logger2
import com.valbeto.libraries.core.network.NetworkStateData as NetworkStatus
import network.ViewState as Resource
import extensions.getOrNull

// mode 0: network state, 1: network status, 2: KYC status, otherwise: stringer pay type
class ViewModelStateCollector(
    private val mode: Int,
    private val viewModel: NewsFeedViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                viewModel.networkStateLive.value = value as NetworkStateData
            }
            1 -> {
                viewModel.referralLive.value = value as NetworkStatus
            }
            2 -> {
                val resource = value as Resource<*>
                if (DebugFlags.loggers.isNotEmpty()) {
                    resource.toString()
                    Logger2.log(3)
                }
                // A null result leaves the current kycStatus untouched rather than clearing it.
                val kycResource = resource.getOrNull() as KycUiState?
                if (kycResource != null) {
                    viewModel.uiState.value = viewModel.uiState.value!!.copy(kycStatus = kycResource)
                }
            }
            else -> {
                // Maps the resource's string: NOT_AVAILABLE also starts a listing refresh,
                // STRINGER_FIX_AND_PERFORMANCE_PAY gives true, and null or any other string gives
                // false.
                val source = (value as Resource<*>).getOrNull() as String?
                val loadStatus = when (source) {
                    "NOT_AVAILABLE" -> {
                        // The refresh runs in its own coroutine and is not awaited, so false is
                        // posted without waiting for the refresh.
                        viewModel.viewModelScope.launch { viewModel.listing.refresh() }
                        false
                    }
                    "STRINGER_FIX_AND_PERFORMANCE_PAY" -> true
                    else -> false
                }
                // postValue hands the value to the main thread asynchronously, so this branch also
                // works when emit runs off it.
                viewModel.stringerPayStatus.postValue(loadStatus)
                if (DebugFlags.loggers.isNotEmpty()) {
                    Logger2.log(3)
                }
            }
        }
    }
}
