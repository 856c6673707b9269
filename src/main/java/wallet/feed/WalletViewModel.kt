package wallet.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbeto.features.wallet.data.model.WalletFeedItem
import kotlinx.coroutines.launch
import app.payout.GetPayoutUpdatedTimeUseCase
import app.payout.SaveLatestPayoutUpdatedTimeUseCase

/**
 * The use case for reading payout updates is kept under the name fetchWalletFeedItemUseCase, and
 * its flow feeds the item list.
 */
class WalletViewModel(
    private val fetchWalletFeedItemUseCase: GetPayoutUpdatedTimeUseCase,
    val setLatestPayoutUpdatedTimeUseCase: SaveLatestPayoutUpdatedTimeUseCase,
) : ViewModel() {

    private val _feedItems = MutableLiveData<List<WalletFeedItem>>()
    val feedItems = _feedItems

    private val _payoutUpdateTime = MutableLiveData<String>()
    val payoutUpdate = _payoutUpdateTime

    /**
     * Collection starts when the view model is created and runs until viewModelScope is cancelled,
     * so every emitted list replaces the current feedItems value.
     */
    init {
        viewModelScope.launch {
            fetchWalletFeedItemUseCase.asFlow(Unit)
                .collect {
                    _feedItems.value = it
                }
        }
    }
}
