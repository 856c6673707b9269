/*
 * Applies a received value to the crop fragment, with kind choosing the action. Kind 0 shows a URI
 * list in the adapter. Kind 1 loads one URI into the crop view. Kind 2 hands the results back. Any
 * other kind scrolls the list to a position.
 */
package app.imagecrop

import android.net.Uri
import app.base.Event
import com.valbeto.features.post.ui.crop.CropFragment

class CropCallbacks(
    private val fragment: CropFragment, private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                fragment.adapter.submitList(p1 as List<Uri>)
            }

            1 -> {
                fragment.binding!!.cropImageView.setImageUriAsync(p1 as Uri)
                // Resets the rotation so a newly loaded image does not keep the previous image's
                // turns.
                fragment.binding!!.cropImageView.rotatedDegrees = 0
            }

            2 -> {
                (p1 as Event<List<Uri?>>).consume()?.let { uris: List<Uri?> ->
                    fragment.setResultAndNavigateUp("image_crop_success", uris as List<Uri>)
                }
            }

            else -> {
                fragment.binding!!.recyclerView.smoothScrollToPosition(p1 as Int)
            }
        }
    }

}
