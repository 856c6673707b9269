/*
 * Loads the wallet screen's data into LiveData when the view model is created. The latest payout
 * update time is published first, then the feed flow is collected into feedItems. retry cancels
 * the running job and starts the same sequence again.
 */
package wallet.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbeto.features.wallet.data.model.WalletFeedItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.payout.GetPayoutUpdatedTimeUseCase
import app.payout.SaveLatestPayoutUpdatedTimeUseCase

class WalletViewModel(
    private val fetchWalletFeedItemUseCase: GetPayoutUpdatedTimeUseCase,
    val setLatestPayoutUpdatedTimeUseCase: SaveLatestPayoutUpdatedTimeUseCase,
) : ViewModel() {

    private val _feedItems = MutableLiveData<Result<List<WalletFeedItem>>>()
    val feedItems = _feedItems

    private val _payoutUpdateTime = MutableLiveData<Result<String>>()
    val payoutUpdate = _payoutUpdateTime

    /**
     * Kept so that load can cancel an earlier collection before starting a new one; without it,
     * two collectors would write to feedItems.
     */
    private var feedJob: Job? = null

    init {
        load()
    }

    // The header's retry: the collection starts again, the cache first and then the network.
    fun retry() = load()

    private fun load() {
        feedJob?.cancel()
        feedJob = viewModelScope.launch {
            // runCatching turns a failure into a failed Result rather than ending the coroutine,
            // and a null time is published as an empty string.
            _payoutUpdateTime.value = runCatching { fetchWalletFeedItemUseCase.getLatestPayoutUpdatedTime().orEmpty() }
            // Collection starts only after the time has been posted, because both steps run one
            // after the other in the same coroutine.
            fetchWalletFeedItemUseCase.asFlow(Unit)
                .collect {
                    _feedItems.value = it
                }
        }
    }
}
