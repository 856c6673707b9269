/*
 * Handles taps on the edit screen, choosing what to do from the type number given at construction.
 * Type 0 trims the text fields, checks the length values held in the fragment's view model against
 * fixed ranges, and posts one snackbar event for each failing field. Only when all four checks
 * pass does it hand the trimmed values back as a navigation result and navigate up. Type 2 builds
 * an OgPreviewDeeplinkData from the fragment's deeplinkData and starts it as an activity, while
 * type 1 and any other number just navigate up.
 */
package app.post.askai

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.base.Event
import app.deeplink.DeeplinkIntent
import app.encoding.DeeplinkEncoder
import app.navigation.NavigationResults
import com.valbeto.features.post.R
import com.valbeto.features.post.ui.askai.AiEditArticleFragment
import com.valbeto.libraries.actions.data.features.OgPreviewDeeplinkData

class AiEditClickListener(
  val fragment: AiEditArticleFragment,
  val type: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        // The !! throws if the fragment's view is gone, so this branch must run only while the
        // binding exists.
        val binding = fragment.binding!!
        val byline = binding.bylineEdittext.text.toString().trim()
        // The screen shows the headline in slugEditText and the slug in headlineEditText.
        val slug = binding.headlineEditText.text.toString().trim()
        val headline = binding.slugEditText.text.toString().trim()
        val description = binding.descriptionEditText.text.toString().trim()
        val comment = binding.commentEditText.text.toString().trim()
        val viewModel = fragment.viewModel
        val resources = viewModel.resources
        // Word-count limits: byline and headline 1-10, slug 5-30, description 10-350.
        val isByLineValid = (viewModel.bylineLength.value ?: 0) in 1..<11
        if (!isByLineValid) {
          // Each check runs on its own, so one tap can post up to four events, one for each
          // failing field.
          viewModel.uiEvents.value = UiEvent(
            Event(resources.getString(R.string.authors_line))
          )
        }
        val isHeadlineValid = (viewModel.headlineLength.value ?: 0) in 1..<11
        if (!isHeadlineValid) {
          viewModel.uiEvents.value = UiEvent(
            Event(resources.getString(R.string.headline))
          )
        }
        val isSlugValid = (viewModel.slugLength.value ?: 0) in 5..<31
        if (!isSlugValid) {
          viewModel.uiEvents.value = UiEvent(
            Event(resources.getString(R.string.slug))
          )
        }
        val isDescriptionValid = (viewModel.descriptionLength.value ?: 0) in 10..<351
        if (!isDescriptionValid) {
          viewModel.uiEvents.value = UiEvent(
            Event(resources.getString(R.string.description))
          )
        }

        // If any check fails, nothing is returned and the screen stays open.
        if (isSlugValid && isDescriptionValid && isHeadlineValid && isByLineValid) {
          NavigationResults.setNavigationResult(
            fragment,
            bundleOf(
              "navigation_result_key" to "ai_post_edit_save",
              "ai_post_byline" to byline,
              "ai_post_slug" to slug,
              "ai_post_headline" to headline,
              "ai_post_description" to description,
              "comment" to comment,
            ),
          )
          // Navigation comes only after the result bundle has been set.
          fragment.findNavController().navigateUp()
        }
      }

      1 -> fragment.findNavController().navigateUp()

      2 -> {
        // Uses the fragment's incoming deeplinkData rather than the edited fields, so unsaved
        // edits are not carried into the preview.
        val deeplink = DeeplinkEncoder.encode(
          deeplinkData = OgPreviewDeeplinkData(
            source = fragment.deeplinkData.source,
            slug = fragment.deeplinkData.slug,
            headline = fragment.deeplinkData.headline,
            description = fragment.deeplinkData.description,
            comment = fragment.deeplinkData.comment,
          )
        )

        val context = fragment.requireContext()
        context.startActivity(DeeplinkIntent.create(deeplink, context))
      }

      else -> fragment.findNavController().navigateUp()
    }
  }

}
