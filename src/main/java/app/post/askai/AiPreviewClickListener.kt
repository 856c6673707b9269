/*
 * Handles taps on the preview screen by type number. Type 0 navigates up and type 1 shows a
 * non-cancelable confirmation dialog. Type 2 opens the edit screen through a deeplink built from
 * the view model's current article metadata, and any other type opens the OG preview through a
 * deeplink built from the fragment's deeplinkData. Each deeplink is encoded by DeeplinkEncoder and
 * started as an activity from the fragment's context.
 */
package app.post.askai

import android.view.View
import androidx.navigation.fragment.findNavController
import app.deeplink.DeeplinkIntent
import app.common.PreviewDialogAction
import app.createpost.ui.ConfirmDialogListener
import app.encoding.DeeplinkEncoder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valbeto.features.post.R
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import com.valbeto.libraries.actions.data.features.AiPreviewEditDeeplinkData
import com.valbeto.libraries.actions.data.features.OgPreviewDeeplinkData

class AiPreviewClickListener(
  val fragment: AiPreviewArticleFragment,
  val type: Int,
) : View.OnClickListener {


  override fun onClick(v: View?) {
    when (type) {
      0 -> fragment.findNavController().navigateUp()
      1 -> {
        // The positive button runs PreviewDialogAction with code 19, and the negative button is
        // given an empty action.
        val onPositionClickListener = PreviewDialogAction(fragment, 19)

        // A null dialog counts as not showing; while one is showing, repeated taps do not build
        // another.
        if (fragment.alertDialog?.isShowing != true) {
          fragment.alertDialog =
            MaterialAlertDialogBuilder(fragment.requireContext())
              .setTitle(R.string.article_share_message)
              .setPositiveButton(R.string.info_yes, ConfirmDialogListener(onPositionClickListener))
              .setNegativeButton(R.string.info_share, ConfirmDialogListener {})
              .setCancelable(false)
              .show()
        }
      }

      2 -> {
        // Each missing metadata field falls back to an empty string, so a null articleMetaState
        // still yields a deeplink, with every field empty.
        val deeplink = DeeplinkEncoder.encode(
          deeplinkData = AiPreviewEditDeeplinkData(
            source = fragment.deeplinkData.source,
            slug = fragment.viewModel.articleMetaState.value?.slug
              ?: "",
            headline = fragment.viewModel.articleMetaState.value?.headline
              ?: "",
            description = fragment.viewModel.articleMetaState.value?.description
              ?: "",
            byline = fragment.viewModel.articleMetaState.value?.byline
              ?: "",
            comment = fragment.viewModel.articleMetaState.value?.comment
              ?: "",
          )
        )

        val context = fragment.requireContext()
        context.startActivity(DeeplinkIntent.create(deeplink, context))
      }

      else -> fragment.deeplinkData.let { deeplinkData ->
        DeeplinkEncoder.encode(
          deeplinkData = OgPreviewDeeplinkData(
            source = deeplinkData.source,
            slug = deeplinkData.slug,
            headline = deeplinkData.title,
            description = deeplinkData.description,
            comment = deeplinkData.comment
          )
        )
      }.let { deeplink ->
        fragment.requireContext().startActivity(DeeplinkIntent.create(deeplink, fragment.requireContext()))
      }
    }
  }
}
