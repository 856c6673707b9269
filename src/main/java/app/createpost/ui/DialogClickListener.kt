/*
 * Dispatches dialog button presses for several screens using an action code and two untyped slots.
 * Target and extra mean different things per code: a deeplink event with the post fragment, the
 * feed fragment with a story, or a callback with the profile fragment. The casts throw
 * ClassCastException when a code is paired with the wrong objects.
 */
package app.createpost.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.valbeto.features.feed.FeedFragment
import com.valbeto.features.feed.model.StoryItemData
import com.valbeto.features.post.ui.CreatePostFragment
import com.valbeto.features.profile.ui.ProfileFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

internal class DialogClickListener(
    private val action: Int,
    private val target: Any?,
    private val extra: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val listener = target as DeeplinkEvent
                val fragment = extra as CreatePostFragment
                dialog.dismiss()
                try {
                    // mapper receives the application context. A missing handler app raises
                    // ActivityNotFoundException, which is shown in a snackbar lasting 4,000
                    // milliseconds.
                    listener.mapper.invoke(fragment.requireContext().applicationContext)
                } catch (e: ActivityNotFoundException) {
                    Snackbar.make(
                        fragment.binding!!.root,
                        fragment.getString(R.string.cant_find_appropriate_application),
                        4_000
                    ).show()
                }

                // The screen is left even when the deeplink failed.
                fragment.viewModel.onExit()
            }
            1 -> {
                val fragment = target as FeedFragment
                val story = extra as StoryItemData
                dialog.dismiss()
                val viewModel = fragment.viewModel
                // saveStory runs in the feed view model's scope, so it continues after the dialog
                // is gone.
                viewModel.viewModelScope.launch { viewModel.saveStory(story) }
            }
            else -> {
                // The cast only checks that target is a zero-argument function, and the callback
                // runs after the dialog has been dismissed.
                val callback = target as (() -> Unit)
                val fragment = extra as ProfileFragment
                dialog.dismiss()
                callback.invoke()
                // Clearing the error dialog after the callback makes it untrack this dialog.
                fragment.errorDialog = null
            }
        }
    }
}
