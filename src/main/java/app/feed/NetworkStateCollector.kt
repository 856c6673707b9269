/*
 * Collects only the NetworkStateData items from the listing's network state flow, dropping other
 * types, and routes them to ViewModelStateCollector mode 1.
 */
package app.feed

import kotlinx.coroutines.flow.filterIsInstance
import com.valbeto.libraries.core.network.NetworkStateData as NetworkStatus

class NetworkStateCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        viewModel.listing.networkState.filterIsInstance<NetworkStatus>().collect(
            ViewModelStateCollector(1, viewModel),
        )
    }
}
