/*
 * Navigation direction from the media picker to the video-compress screen, carrying the chosen
 * video URIs as a parcelable array argument.
 */
package app.createpost.ui

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections

class VideoCompressDirection(
    val videoUris: Array<Uri>,
) : NavDirections {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoCompressDirection) return false
        if (videoUris != other.videoUris) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents, so equal URIs in the same order give equal hashes.
        return videoUris.contentHashCode()
    }

    override fun toString(): String {
        return "VideoCompressDirection(videoUris=${videoUris.contentToString()})"
    }

    override val actionId: Int
        get() = app.createpost.R.id.action_mediaPickerFragment_to_videoCompressFragment

    override val arguments: Bundle
        get() {
            val result_ = Bundle()
            // A new Bundle is built on each access, with the URIs under the key "videoUris".
            result_.putParcelableArray("videoUris", this.videoUris)
            return result_
        }
}
