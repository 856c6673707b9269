/*
 * Rebuilds the compress screen's argument from the navigation Bundle. It fails with
 * IllegalArgumentException when the key is absent or holds null. The Parcelable array is copied
 * element by element into an Array<Uri>, so any element that is not a Uri throws
 * ClassCastException; an empty array is accepted.
 */
package compress.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

/** The compress screen's argument: the picked videos, as a parcelable array under "videoUris". */
class VideoCompressArgs(
    val videoUris: Array<Uri>,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoCompressArgs {
            // Set before reading Parcelables so Uri can be unmarshalled.
            bundle.classLoader = VideoCompressArgs::class.java.classLoader
            if (!bundle.containsKey("videoUris")) {
                throw IllegalArgumentException("Required argument \"videoUris\" is missing and does not have an android:defaultValue")
            }
            val uris: Array<Parcelable> = bundle.getParcelableArray("videoUris")
                ?: throw IllegalArgumentException("Argument \"videoUris\" is marked as non-null but was passed a null value.")
            return VideoCompressArgs(Array(uris.size) { uris[it] as Uri })
        }
    }
}
