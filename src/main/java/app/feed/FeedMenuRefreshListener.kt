/*
 * Handles both toolbar menu clicks and swipe-to-refresh for the feed screen, and reads the
 * fragment's view model on each call rather than holding it. The profile and wallet items post an
 * encoded deeplink as a snackbar event, logout launches a job, and a refresh restarts the listing
 * and reloads the feed.
 */
package app.feed

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.Event
import app.encoding.DeeplinkEncoder.encode
import com.valbeto.features.feed.FeedFragment
import com.valbeto.libraries.actions.data.features.ProfileDeepLinkData
import com.valbeto.libraries.actions.data.features.WalletDeepLinkData
import kotlinx.coroutines.launch

internal class FeedMenuRefreshListener(private val fragment: FeedFragment) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        // Returning true marks the item as handled; unknown ids return false so the toolbar's
        // other handling can run.
        return when (item.itemId) {
            R.id.action_profile -> {
                viewModel.snackbarEvent.value = Event(encode(ProfileDeepLinkData(viewModel.screenInfo.current.orEmpty())))
                true
            }
            R.id.action_wallet -> {
                viewModel.snackbarEvent.value = Event(encode(WalletDeepLinkData(viewModel.screenInfo.current.orEmpty())))
                true
            }
            // The logout item the screen shows while a reporter is logged in (FeedFragmentObserver 5).
            R.id.logout -> {
                viewModel.viewModelScope.launch { FeedLogoutJob(viewModel)() }
                true
            }
            else -> false
        }
    }

    /**
     * Calls the listing's refresh, then launches the load job, then hides the update button; the
     * !! throws if uiState has no value yet.
     */
    override fun onRefresh() {
        val viewModel = fragment.viewModel
        viewModel.listing.refresh.invoke()
        viewModel.viewModelScope.launch { LoadFeedJob(viewModel)() }
        viewModel.uiState.value = viewModel.uiState.value!!.copy(showUpdateButton = false)
    }
}
