/*
 * Navigation direction from the media picker to the crop-image screen, carrying the chosen image
 * URIs as a parcelable array argument.
 */
package app.createpost.ui

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections

class CropImageDirection(
    val imageUris: Array<Uri>,
) : NavDirections {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CropImageDirection) return false
        if (imageUris != other.imageUris) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents, so two directions with equal URIs in the same order give
        // equal hashes.
        return imageUris.contentHashCode()
    }

    override fun toString(): String {
        return "CropImageDirection(imageUris=${imageUris.contentToString()})"
    }

    override val actionId: Int
        get() = app.createpost.R.id.action_mediaPickerFragment_to_cropImageFragment

    override val arguments: Bundle
        get() {
            val result_ = Bundle()
            // A new Bundle is built on each access, with the URIs under the key "imageUris".
            result_.putParcelableArray("imageUris", this.imageUris)
            return result_
        }
}
