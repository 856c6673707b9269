/*
 * Observes the post form's live values and applies them to the fragment's views, dialogs and
 * navigation, with kind choosing the value one instance handles. Most values are wrappers read
 * with consume(), and a null result means there is nothing to do. Dialogs are kept in fragment
 * fields, so a request that arrives while the same dialog shows is dropped. Kind 0 carries the
 * form state, and onEvent applies its sub-events one after another.
 */
package app.createpost.ui

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.media.model.ArticleDetail
import navigation.setNavigationResult
import com.valbeto.features.post.R
import com.valbeto.features.post.ui.CreatePostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * One of the screen's observers, chosen by kind: 0 the form's events, 1 a deep link to open, 2 the
 * chosen place, 3 the chosen tag, 4 the media list, 5 whether the list holds local media, 6 picked
 * media the form turned away, 7 a destination.
 */
class CreatePostStateObserver(private val fragment: CreatePostFragment, private val kind: Int) : (Any?) -> Any? {
    /**
     * Every kind returns Unit, and an unknown kind throws on the first value.
     */
    override fun invoke(value: Any?): Any? {
        val binding = fragment.binding
        when (kind) {
            0 -> onEvent(value as UiEvent)
            1 -> (value as app.base.Event<*>).consume()?.let {
                // The content is parsed as a uri string, and navigate throws if the navigation
                // graph has no matching deep link.
                fragment.findNavController().navigate(android.net.Uri.parse(it as String))
            }
            // The chosen place's full local name becomes the text of tagButton.
            2 -> binding.tagButton.text = (value as app.location.LocationItem).fullLocal
            // The chosen tag's local name becomes the text of previewButton.
            3 -> binding.previewButton.text = (value as app.media.model.Tag).localName
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<app.media.model.MediaItem>
                // An empty list hides the recycler, but the list is submitted either way.
                binding.mediaSection.recyclerView.isVisible = items.isNotEmpty()
                fragment.adapter.submitList(items)
            }
            // true hides the section's text and false shows it; a null value fails the cast.
            5 -> binding.mediaSection.textView.isGone = value as Boolean
            6 -> (value as app.base.Event<*>).consume()?.let { items ->
                // Shown one list at a time; closing it lets the form's next queued action run.
                if (fragment.discardDialog?.isShowing != true) {
                    // The rejected items are listed by their toString text with no tap handler.
                    // Since the dialog cannot be cancelled, the close button is the only way out.
                    fragment.discardDialog = MaterialAlertDialogBuilder(fragment.requireContext())
                        .setItems((items as List<*>).map { it.toString() }.toTypedArray(), null)
                        .setPositiveButton(R.string.og_preview_close) { _, _ -> fragment.viewModel.processNextPendingAction() }
                        .setCancelable(false)
                        .show()
                }
            }
            // Taken once: back on the form, the list would otherwise open it again.
            7 -> (value as androidx.navigation.NavDirections?)?.let {
                // Clearing the value notifies this observer again with null, which the safe call
                // skips.
                fragment.viewModel.navigationEvents.value = null
                fragment.findNavController().navigate(it)
            }
            else -> throw IllegalArgumentException("No observer $kind")
        }
        return Unit
    }

    /**
     * Applies every sub-event of one form state in this order. The later ones are still consumed
     * after an earlier one has navigated away.
     */
    private fun onEvent(event: UiEvent) {
        val binding = fragment.binding
        // Passing 4000 gives the snackbar a custom four-second duration.
        event.snackBarEvent.consume()?.let { Snackbar.make(binding.root, it, 4000).show() }
        event.closeEvent.consume()?.run {
            // The success result is stored before navigating up, so the previous screen finds it
            // when it comes back.
            if (actionDone) fragment.setNavigationResult(bundleOf("navigation_result_key" to "create_post_success"))
            if (close) fragment.findNavController().navigateUp()
        }
        // A show request while the dialog is showing is ignored, and a null label falls back to
        // the saving-draft text. Hiding dismisses the dialog and clears the field, so the next
        // show builds a new one.
        event.showProgressEvent.consume()?.let { (show, label) ->
            if (show) {
                if (fragment.exitDialog?.isShowing != true) {
                    fragment.exitDialog = MaterialAlertDialogBuilder(fragment.requireContext())
                        .setMessage(label ?: R.string.saving_draft).setCancelable(false).show()
                }
            } else {
                fragment.exitDialog?.dismiss()
                fragment.exitDialog = null
            }
        }
        // A loaded article fills the form; its media join the list as already uploaded, so they are
        // not sent again.
        (event.articleDetailEvent.consume() as? ArticleDetail)?.let { article ->
            val viewModel = fragment.viewModel
            binding.titleEditText.setText(article.title)
            binding.descriptionEditText.setText(article.body)
            binding.slugEditText.setText(article.slug)
            // A missing location or missing tags leave the current choice in place.
            article.locationItem?.let { viewModel.selectedReporter.value = it }
            article.tags?.let { viewModel.selectedCategory.value = it }
            viewModel.mediaItems.addAll(article.mediaList)
            // toList pushes a copy, so later changes to mediaItems do not alter the list the
            // observers already got.
            viewModel.uploadProgress.value = viewModel.mediaItems.toList()
            // Items without a url are not marked as uploaded.
            viewModel.uploadedMediaIds.addAll(article.mediaList.mapNotNull { it.url })
            // This runs after the lists change, so the action buttons take the loaded media into
            // account.
            viewModel.updateActionStates()
        }
        // Media added by the form reach the list through uploadProgress (kinds 4 and 5).
        event.populateListEvent.consume()?.let { fragment.viewModel.uploadProgress.value = it }
        // A negative index means there is no row to refresh.
        event.updateAdapterIndex.consume()?.let { if (it >= 0) fragment.adapter.notifyItemChanged(it) }
        event.enableDraftAction.consume()?.let { binding.submitButton.isEnabled = it }
        event.enablePostAction.consume()?.let { binding.addMediaButton.isEnabled = it }
        // The title, description and slug counters.
        event.updateHeadlintCounterText.consume()?.let { binding.countView.text = it }
        event.updateDescriptionCounterText.consume()?.let { binding.footerView.text = it }
        event.updateSlugCounterText.consume()?.let { binding.badgeView.text = it }
        // A server error with a title; a second one while it shows is dropped.
        event.dialogEvent.consume()?.let { info ->
            if (fragment.permissionDialog?.isShowing != true) {
                // The dialog cannot be cancelled, and its button only closes it. The field keeps
                // the dialog so that the next error can check isShowing.
                fragment.permissionDialog = MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(info.title)
                    .setMessage(info.message)
                    .setPositiveButton(info.actionLabel, null)
                    .setCancelable(false)
                    .show()
            }
        }
        // One picked video at a time goes to the compress screen.
        event.navigateVideoCompression.consume()?.let {
            // The single uri is wrapped in an array, the form the compress screen's direction
            // takes.
            fragment.findNavController().navigate(VideoCompressDirection(arrayOf(it.uri)))
        }
    }
}
