/*
 * Connects the create-post fragment to its view model by registering LiveData observers scoped to
 * the fragment's view lifecycle. Most UI changes come through one uiEvents stream: each emission
 * holds many event slots, each slot is consumed, and a null result skips that branch. State-like
 * values are applied straight to views: reporter, category, media list, cover flag and overlay
 * label. Dialogs for progress, permissions and errors are kept in fragment fields, so a repeat
 * event updates or skips a dialog that is already showing instead of stacking a new one.
 */
package app.createpost.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.deeplink.routeTo
import navigation.setNavigationResult
import com.valbeto.features.post.R
import com.valbeto.features.post.ui.CreatePostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * Uses viewLifecycleOwner, so it must be called only while the fragment has a view; observers are
 * removed when that view is destroyed.
 */
internal fun CreatePostFragment.observeViewModel() {
    with(viewModel) {
        uiEvents.observe(viewLifecycleOwner) { event ->
            event.snackBarEvent.consume()?.let {
                Snackbar.make(binding.root, it, 4000).show()
            }
            event.closeEvent.consume()?.run {
                // Runs in viewModelScope, so navigating up below does not cancel the update.
                viewModel.viewModelScope.launch { updateSuccessState() }
                if (actionDone) {
                    // The result is set before navigateUp so the previous destination can read it
                    // once it becomes current again.
                    setNavigationResult(
                        bundleOf("navigation_result_key" to "create_post_success")
                    )
                }
                if (close) findNavController().navigateUp()
            }
            event.articleDetailEvent.consume()?.run {
                binding.apply {
                    titleEditText.setText(title)
                    descriptionEditText.setText(description)
                    slugEditText.setText(slug)
                    headlineEditText.setText(headline)
                    // Each optional field overwrites the view model's state only when present; a
                    // null keeps the current selection.
                    location?.let { viewModel.selectedReporter.value = it }
                    tag?.let { viewModel.selectedCategory.value = it }
                    mediaItems?.let { mediaItems ->
                        viewModel.mediaItemList.addAll(mediaItems)
                        // Posts a copy made with toList, so later additions to mediaItemList do
                        // not change the list already handed to observers.
                        viewModel.uploadProgress.postValue(viewModel.mediaItemList.toList())
                        // Only items with a non-null url count as uploaded; for example, three
                        // items with one null url add two ids.
                        val mediaIds = viewModel.mediaItemList.mapNotNull { it.url }
                        viewModel.uploadedMediaIds.addAll(mediaIds)
                    }
                    // Nulls and empty strings are dropped before joining: reason "Blurry" with
                    // message "Retake" gives "Blurry - Retake", and a null reason gives just
                    // "Retake".
                    message?.let { message ->
                        val warningFeedback = listOfNotNull(reason, message).filter { it.isNotEmpty() }
                            .joinToString(" - ")
                        this.feedbackText.text = warningFeedback
                        // The text is set even when the layout is hidden; it is hidden only for
                        // the status code "ACCEPTED".
                        this.feedbackLayout.isVisible =
                            status.code != "ACCEPTED"
                    }
                    // Called after every field is filled so the enabled state of the actions
                    // matches the loaded content.
                    viewModel.updateActionStates()
                }
            }
            // Not cancelable, so the user must choose retry or close.
            event.showArticleFetchErrorEvent.consume()?.let { err ->
                MaterialAlertDialogBuilder(requireContext()).setTitle(2131951827)
                    .setMessage(err)
                    .setNegativeButton(R.string.dialog_button_retry) { _, _ -> viewModel.retry() }
                    .setPositiveButton(R.string.dialog_button_close) { _, _ -> close() }
                    .setCancelable(false)
                    .show()
            }
            event.showProgressEvent.consume()?.run {
                // first shows or updates the progress dialog and second is an optional label;
                // false dismisses it.
                if (first) {
                    // If a progress dialog is already showing, only its label changes; otherwise a
                    // new dialog is inflated.
                    if (this@observeViewModel.exitDialog?.isShowing == true) {
                        val dialog = this@observeViewModel.exitDialog
                        if (dialog != null && dialog.isShowing) {
                            second?.let {
                                this@observeViewModel.exitDialog?.findViewById<TextView>(R.id.label_progress)
                                    ?.setText(it)
                            }
                        }
                    } else {
                        val view = LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_progress_dialog, null)
                        second?.let {
                            view.findViewById<TextView>(R.id.label_progress).setText(it)
                        }

                        exitDialog = MaterialAlertDialogBuilder(requireContext()).setView(view)
                            .setCancelable(false)
                            .show()
                    }
                } else {
                    exitDialog?.dismiss()
                    // Clearing the reference lets the next show event build a fresh dialog.
                    exitDialog = null
                }
            }
            event.updateAdapterIndex.consume()?.let {
                // Negative indexes are ignored, so no adapter update is made for them.
                if (it >= 0) {
                    mediaAdapter.notifyItemChanged(it)
                }
            }

            event.enableDraftAction.consume()?.let { enable ->
                binding.saveDraftButton.isEnabled = enable
            }
            event.enablePostAction.consume()?.let { enable ->
                binding.publishButton.isEnabled = enable
            }
            event.updateSlugCounterText.consume()?.let { label ->
                binding.slugCounterText.text = label
            }
            event.updateHeadlintCounterText.consume()?.let { label ->
                binding.headlineCounterText.text = label
            }
            event.updateDescriptionCounterText.consume()?.let { label ->
                binding.descriptionCounterText.text = label
            }
            event.dialogEvent.consume()?.run {
                // A new permission dialog is built only when none is showing; events that arrive
                // while one is visible are dropped, not queued.
                if (permissionDialog == null || permissionDialog?.isShowing == false) {
                    permissionDialog = MaterialAlertDialogBuilder(requireContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                            actionLabel,
                            ConfirmDialogListener { action.invoke() },
                        )
                        .setCancelable(false)
                        .show()
                }
            }
            event.navigateImageCropEvent.consume()?.let { uris ->
                uris.toTypedArray().apply {
                    // The URI list is turned into an array before building the crop direction.
                    CropImageDirection(this@apply).also { navigateTo(it) }
                }
            }
            event.navigateVideoCompression.consume()?.let { uris ->
                uris.toTypedArray().apply {
                    VideoCompressDirection(this@apply).also { navigateTo(it) }
                }
            }
        }

        deeplinkIntentEvent.observe(viewLifecycleOwner) { deeplinkEvent ->
            deeplinkEvent.consume()?.let { intent ->
                intent.routeTo(requireContext())
            }
        }
        selectedReporter.observe(viewLifecycleOwner) {
            binding.locationText.text = it.name
        }
        selectedCategory.observe(viewLifecycleOwner) {
            binding.reporterNameText.text = it.localName
        }
        mediaItems.observe(viewLifecycleOwner) {
            binding.apply {
                // Exactly one of the empty state and the media section is visible; an empty list
                // shows the empty state.
                emptyState.root.isVisible = it.isEmpty()
                mediaSection.root.isVisible = it.isNotEmpty()
            }
            mediaAdapter.submitList(it)
        }
        // The add-cover hint is hidden once a cover image exists.
        hasCoverImage.observe(viewLifecycleOwner) { hasCover ->
            binding.mediaSection.addCoverImageTextView.isGone = hasCover
        }

        uiErrorsState.observe(viewLifecycleOwner) { errorsEvent ->
            errorsEvent.consume()?.let { errorMessages ->
                if (discardDialog == null || discardDialog?.isShowing == false) {
                    discardDialog = MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.label_error_title)
                        .setAdapter(ErrorListAdapter(loader, errorMessages), DialogDismissListener(0))
                        .setPositiveButton(R.string.dialog_button_close) { _, _ -> close() }
                        .setCancelable(false)
                        .show()
                }
            }
        }

        // The inflate listener is replaced on each emission before inflating, so onOverlayInflated
        // gets the newest label. After inflate() the stub has left its parent, so later labels
        // only replace the listener and never re-inflate.
        imageButton.observe(viewLifecycleOwner) { label ->
            binding.overlayStub.setOnInflateListener { _, inflated ->
                onOverlayInflated(inflated, label)
            }
            // Inflate only while the stub is still attached to its parent
            if (binding.overlayStub.parent != null) {
                binding.overlayStub.inflate()
            }
        }
    }
}
