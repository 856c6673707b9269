/*
 * Handles a click on one of the feed screen's views, choosing by the integer given at
 * construction: 0 posts an encoded create-post deeplink as a snackbar event, 1 hides the update
 * button and launches a refresh job in the view model's scope, and any other value opens a KYC
 * deeplink as a new activity.
 */
package app.feed

import android.view.View
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.deeplink.DeeplinkIntent
import app.encoding.DeeplinkEncoder.encode
import com.valbeto.features.feed.FeedFragment
import com.valbeto.libraries.actions.data.features.CreatePostDeeplinkData
import com.valbeto.libraries.actions.data.features.KycDeeplinkData
import kotlinx.coroutines.launch

internal class FeedClickListener(private val fragment: FeedFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (action) {
            0 -> viewModel.snackbarEvent.value = Event(
                encode(
                    CreatePostDeeplinkData(
                        source = viewModel.screenInfo.current.orEmpty(),
                        articleId = null,
                    ),
                ),
            )
            1 -> {
                // The !! throws if uiState has no value yet; the button is hidden before the job
                // is launched.
                viewModel.uiState.value = viewModel.uiState.value!!.copy(showUpdateButton = false)
                viewModel.viewModelScope.launch { UpdateRefreshDataJob(viewModel)() }
            }
            else -> {
                val uri = encode(KycDeeplinkData("Feed Section"))
                fragment.requireContext().run {
                    startActivity(DeeplinkIntent.create(uri, this))
                }
            }
        }
    }
}
