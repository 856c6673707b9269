package app.createpost.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.valbeto.features.post.ui.CreatePostFragment

/** The post form's media picker result (kind 11): the picked uris go to the view model's checks. */
class ActivityResultCallback2(private val fragment: CreatePostFragment, private val kind: Int) :
    ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        when (kind) {
            11 -> fragment.viewModel.onMediaPicked(result.map { it.toString() })
            else -> throw IllegalArgumentException("No action $kind")
        }
    }
}
