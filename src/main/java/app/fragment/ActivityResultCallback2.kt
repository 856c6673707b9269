/*
 * Routes a pull-to-refresh on the referral screen to its view model's refresh, chosen by kind. Any
 * kind other than 3 throws IllegalArgumentException when a refresh happens, not at construction.
 */
package app.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import wallet.referral.BaseReferralFragment

/** The referral list's pull to refresh (kind 3): loads the referrals again. */
internal class ActivityResultCallback2(private val fragment: BaseReferralFragment, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            3 -> fragment.viewModel.refresh()
            else -> throw IllegalArgumentException("No action $kind")
        }
    }
}
