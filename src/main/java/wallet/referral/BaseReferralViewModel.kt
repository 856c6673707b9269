/*
 * Base for the referral view models. The live data are public and mutable, so collectors outside
 * the class write them directly, while subclasses supply the loading.
 */
package wallet.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.Event
import app.deeplink.DeeplinkIntent
import network.ReferralUiState

/**
 * What the referral list screens observe: the rows, the list's load state, the pull-to-refresh
 * state, whether the list is empty, and a link to open. Subclasses load the referrals.
 */
abstract class BaseReferralViewModel : ViewModel() {
    val items: MutableLiveData<List<Any>> = MutableLiveData()
    val uiState: MutableLiveData<ReferralUiState> = MutableLiveData()
    val refreshState: MutableLiveData<ReferralUiState> = MutableLiveData()
    val emptyState: MutableLiveData<Boolean> = MutableLiveData()
    val deeplinkEvent: MutableLiveData<Event<DeeplinkIntent>> = MutableLiveData()

    /**
     * A subclass starts its load here and calls onSuccess and onError with a flag each; refresh
     * passes the BooleanIgnoreLambda constants for both.
     */
    abstract fun observeReferrals(
        onSuccess: (Boolean) -> Unit,
        onError: (Boolean) -> Unit,
    )

    // Pull to refresh and the list's retry load the referrals again; their states come through
    // the live data above.
    fun refresh() = observeReferrals(BooleanIgnoreLambda.ALWAYS_TRUE, BooleanIgnoreLambda.ALWAYS_FALSE)
}
