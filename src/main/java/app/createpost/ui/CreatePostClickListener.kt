/*
 * Routes clicks on the post-creation screen by a fixed action code. Codes 0 and 2 open the image
 * and video picker, and 1 shows the balloon from slugBalloonFactory at the clicked view. Codes 3
 * and 5 read the four text fields and ask the view model for an AI preview or a submission. Code 4
 * posts a location deeplink, and any other code sets a tag deeplink, each followed by
 * refreshActionStates.
 */
package app.createpost.ui

import android.view.View
import app.base.Event
import app.picker.MediaPickType
import utils.encode
import app.util.hideKeyboard
import com.valbeto.features.post.ui.CreatePostFragment
import com.valbeto.libraries.actions.data.features.PostLocationDeeplinkData
import com.valbeto.libraries.actions.data.features.PostTagDeeplinkData

internal class CreatePostClickListener(
    private val fragment: CreatePostFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.pickMediaLauncher.launch(MediaPickType.IMAGE_VIDEO)
            1 -> fragment.slugBalloonFactory.value.showAlignStart(view)
            2 -> fragment.pickMediaLauncher.launch(MediaPickType.IMAGE_VIDEO)
            3 -> {
                // The keyboard is hidden first. binding!! throws if the fragment's view binding
                // has already been cleared.
                fragment.requireContext().hideKeyboard(view)
                val viewModel = fragment.viewModel
                val binding = fragment.binding!!
                // Each field is trimmed, so text made only of spaces reaches the view model as an
                // empty string. The slug field is passed as source and the comment field as tags.
                val title = binding.titleEditText.text.toString().trim()
                val description = binding.descriptionEditText.text.toString().trim()
                val source = binding.slugEditText.text.toString().trim()
                val tags = binding.commentEditText.text.toString().trim()

                viewModel.openAiPreview(title, description, source, tags)
            }

            4 -> {
                val viewModel = fragment.viewModel
                // With nothing selected, selectedId is null in the encoded data.
                val selectedItem = viewModel.selectedReporter.value
                // postValue delivers the event later on the main thread, so refreshActionStates
                // below can run before observers see the location deeplink.
                viewModel.previewDeeplink.postValue(
                    Event(
                        PostLocationDeeplinkData(
                            source = viewModel.screenInfo.prev,
                            selectedId = selectedItem?.id
                        ).encode()
                    )
                )
                viewModel.refreshActionStates()
            }

            5 -> {
                // Same field reading as code 3, but the result is submitted instead of previewed.
                fragment.requireContext().hideKeyboard(view)
                val viewModel = fragment.viewModel
                val binding = fragment.binding!!
                val title = binding.titleEditText.text.toString().trim()
                val description = binding.descriptionEditText.text.toString().trim()
                val source = binding.slugEditText.text.toString().trim()
                val tags = binding.commentEditText.text.toString().trim()

                viewModel.submitArticle(title, description, source, tags)
            }

            else -> {
                val viewModel = fragment.viewModel
                val selectedItem = viewModel.selectedCategory.value
                // Setting value dispatches at once on the calling thread, so observers get the tag
                // deeplink before refreshActionStates runs.
                viewModel.previewDeeplink.value = Event(
                    PostTagDeeplinkData(
                        source = viewModel.screenInfo.prev,
                        selectedId = selectedItem?.id
                    ).encode()
                )
                viewModel.refreshActionStates()
            }
        }
    }
}
