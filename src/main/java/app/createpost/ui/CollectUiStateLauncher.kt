/*
 * Drives the post editor's enabled and visible state from the view model's upload state. An
 * instance is a suspend function of a CoroutineScope, so the screen can launch it, and the call
 * then suspends while it collects uploadState until that scope is cancelled. The first value of
 * each non-null pair turns the text fields, tabs and tag buttons on or off. The media controls are
 * on when that value is true or when the status is PUBLISH_NEED_REVIEW.
 */
package app.createpost.ui

import android.text.InputType
import android.view.View
import article.ArticleStatus
import app.logging.Logger2
import com.valbeto.features.post.ui.CreatePostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class CollectUiStateLauncher(
    private val viewModel: PostEditorViewModel,
    private val fragment: CreatePostFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    // The screen launches it in the view's scope.
    override suspend fun invoke(scope: CoroutineScope) = collectUiState()

    /**
     * collectLatest would cancel the handling of an older value when a newer one arrives, but this
     * block never suspends, so each value is applied in full; null emissions change nothing.
     */
    suspend fun collectUiState() {
        viewModel.uploadState.collectLatest { uploadState ->
            uploadState?.also {
                val isComplete = it.first
                val status = it.second
                // Logs only when at least one Timber tree is planted.
                if(Timber.treeCount > 0){
                    Logger2.log(2)
                }
                // The fragment's binding must exist whenever a value arrives; if it is null here,
                // the !! throws.
                val binding = fragment.binding!!
                binding.apply {
                    titleEditText.isEnabled = isComplete
                    tagsEditText.isEnabled = isComplete
                    verticalTabCl.isEnabled = isComplete
                    horizontalTabCl.isEnabled = isComplete
                    instantTabCl.isEnabled = isComplete
                    addTagImageButton.isEnabled = isComplete
                    updateTagsButton.isEnabled = isComplete
                    descriptionEditText.isEnabled = isComplete
                    if(!isComplete){
                        titleEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        descriptionEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        tagsEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    }
                    // Example: isComplete false with PUBLISH_NEED_REVIEW keeps media upload
                    // enabled while text editing is off; false with any other status disables the
                    // media controls and sets both media text views to GONE.
                    val isMediaUploadEnable = isComplete || status == ArticleStatus.PUBLISH_NEED_REVIEW
                    mediaSection.root.isEnabled = isMediaUploadEnable
                    mediaSection.recyclerView.isEnabled = isMediaUploadEnable
                    addMediaLayout.root.isEnabled = isMediaUploadEnable
                    mediaSection.textView.visibility = if(isMediaUploadEnable) View.VISIBLE else View.GONE
                    mediaSection.mediaUploadTextView.visibility = if(isMediaUploadEnable) View.VISIBLE else View.GONE
                    addMediaLayout.addCoverImageTextView.isEnabled = isMediaUploadEnable
                    addMediaLayout.addCoverImageImageView.isEnabled = isMediaUploadEnable
                    addMediaLayout.allowedFormatTextView.isEnabled = isMediaUploadEnable
                }
            }
        }
    }
}
