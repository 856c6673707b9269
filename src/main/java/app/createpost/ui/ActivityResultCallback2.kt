/*
 * Passes the media picker's chosen uris to a SplitMediaJob launched on the form's view model
 * scope, so the sorting outlives the callback.
 */
package app.createpost.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.valbeto.features.post.ui.CreatePostFragment
import kotlinx.coroutines.launch

/** The post form's media picker result (kind 11): SplitMediaJob sorts and checks the picked uris. */
class ActivityResultCallback2(private val fragment: CreatePostFragment, private val kind: Int) :
    ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        when (kind) {
            // An empty result still goes to the job. Any kind other than 11 throws when a result
            // arrives.
            11 -> fragment.viewModel.run { viewModelScope.launch(block = SplitMediaJob(result, this)) }
            else -> throw IllegalArgumentException("No action $kind")
        }
    }
}
