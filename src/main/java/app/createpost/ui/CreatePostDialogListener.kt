/*
 * Handles a button press in a post-screen dialog by a fixed action code. Each branch dismisses the
 * dialog first, then reloads the article, exits, or continues through the view model.
 */
package app.createpost.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.valbeto.features.post.ui.CreatePostFragment
import kotlinx.coroutines.launch

/**
 * Dialog buttons on the post screen; action 0 reloads the article, 1 leaves the screen,
 * anything else resumes the pending action.
 */
internal class CreatePostDialogListener(
    private val fragment: CreatePostFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    /**
     * The which index is not read, so every button on a dialog using this listener runs the same
     * branch.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                dialog.dismiss()
                val viewModel = fragment.viewModel
                // With no article id nothing reloads. The load runs in viewModelScope, so it
                // outlives the dialog and is cancelled when the view model is cleared.
                viewModel.articleMetaData.articleId?.let {
                    viewModel.viewModelScope.launch { viewModel.loadArticle(it) }
                }
            }

            1 -> {
                dialog.dismiss()
                fragment.viewModel.onExit()
            }

            else -> {
                dialog.dismiss()
                fragment.viewModel.processNextPendingAction()
            }
        }
    }
}
