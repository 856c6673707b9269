package app.feed

import kotlinx.coroutines.flow.filterIsInstance
import resource.NetworkStatus

class NetworkStateCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        // Values that are not NetworkStatus are dropped here, so mode 1 never sees a value it
        // cannot cast.
        viewModel.pendingRefreshSignal.networkState.filterIsInstance<NetworkStatus>().collect(
            ViewModelStateCollector(1, viewModel),
        )
    }
}
