/*
 * Turns a message from a feed row into an action on the feed screen. onMessage converts the
 * adapter position into a paged-list index by subtracting the header rows, looks up the item, and
 * hands it with the action to the adapter's notification callback, cast to the feed fragment.
 * handleItemAction treats the item as a story and does one of three things: it shows a
 * confirmation dialog, posts a deeplink event to the fragment's view model, or launches a share
 * job in that view model's scope.
 */
package app.feed.adapter

import app.base.Event
import app.createpost.ui.DialogClickListener
import app.createpost.ui.DialogDismissListener
import app.feed.FeedPagerAdapter
import app.feed.ShareStoryJob
import app.feed.StoryAction
import com.valbeto.features.feed.FeedFragment
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.features.feed.model.StoryFeedItem
import com.valbeto.libraries.actions.data.features.CreatePostDeeplinkData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.encoding.DeeplinkEncoder
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FeedItemActionHandler(
    private val adapter: FeedPagingAdapter,
) : MessageCallback {
    /**
     * Routes an action of a feed item to the feed fragment; positions inside the header are ignored.
     */
    override fun onMessage(
        position: Int,
        action: AdapterMessage,
    ): Unit? {
        // position = position - header count
        val index = position - adapter.headerAdapter.count()
        // Header rows give a negative index and are not handled. For example, with one header row,
        // position 0 gives -1 and returns null, while position 3 gives index 2.
        if (index > -1) {
            // Throws IllegalArgumentException if the paged list has no loaded item at this index.
            val feedItem = requireNotNull(adapter.getItem(index))
            ((adapter as FeedPagerAdapter).notificationCallback as FeedFragment).handleItemAction(action, feedItem)
            return Unit
        }
        return null
    }

    /**
     * Declared as an extension on the fragment so it can read and replace the fragment's
     * alertDialog and reach its viewModel.
     */
    private fun FeedFragment.handleItemAction(
        action: AdapterMessage,
        feedItem: FeedItem,
    ) {
        when (action) {
            StoryAction.CREATE_POST -> {
                // Every branch needs a story item, and this cast throws ClassCastException for any
                // other feed item type.
                feedItem as StoryFeedItem
                val data = feedItem.data
                val shownDialog = alertDialog
                // A new dialog is built only when none exists or the last one is closed, so
                // repeated taps do not stack dialogs.
                if (shownDialog == null || !shownDialog.isShowing) {
                    alertDialog = MaterialAlertDialogBuilder(requireContext())
                        .setMessage(2131951938)
                        .setNegativeButton(2131951656, DialogDismissListener(1))
                        .setPositiveButton(2131951670, DialogClickListener(1, this, data))
                        .show()
                }
            }

            StoryAction.REPORT -> {
                feedItem as StoryFeedItem
                val data = feedItem.data
                val feedViewModel = viewModel
                // The screen opens deeplinks posted to snackbarEvent. REPORT and EDIT_POST emit the same deeplink, built from the feed id and the
                // story id; wrapping it in Event delivers it once to the observer.
                feedViewModel.snackbarEvent.value =
                    Event(DeeplinkEncoder.encode(CreatePostDeeplinkData(feedViewModel.screenInfo.current.orEmpty(), data.articleId)))
            }

            StoryAction.EDIT_POST -> {
                feedItem as StoryFeedItem
                val data = feedItem.data
                val feedViewModel = viewModel
                feedViewModel.snackbarEvent.value =
                    Event(DeeplinkEncoder.encode(CreatePostDeeplinkData(feedViewModel.screenInfo.current.orEmpty(), data.articleId)))
            }

            StoryAction.SHARE -> {
                feedItem as StoryFeedItem
                val data = feedItem.data
                val feedViewModel = viewModel
                // The job runs in viewModelScope, so it is cancelled when the view model is
                // cleared, not when the fragment view goes away.
                feedViewModel.viewModelScope.launch { ShareStoryJob(feedViewModel, data)() }
            }
        }
    }
}
