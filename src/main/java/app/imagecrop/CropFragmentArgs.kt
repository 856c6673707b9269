/*
 * Holds the crop screen's navigation argument, an array of image URIs, and reads it back from a
 * Bundle, failing when the argument is absent or null. The hash code and the text form are built
 * from the array's contents rather than its identity.
 */
package app.imagecrop

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

data class CropFragmentArgs(
    val imageUris: Array<Uri>,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CropFragmentArgs) return false
        return imageUris == other.imageUris
    }

    override fun hashCode(): Int {
        return imageUris.contentHashCode()
    }

    override fun toString(): String = buildString {
        append("CropFragmentArgs(imageUris=")
        append(imageUris.contentToString())
        append(')')
    }

    companion object {
        @JvmStatic
        fun fromBundle(`bundle`: Bundle): CropFragmentArgs {
            // The Bundle needs this class loader so that the stored Uri parcelables can be
            // unmarshalled.
            bundle.classLoader = CropFragmentArgs::class.java.classLoader
            val imageUris: Array<Uri>?
            if (bundle.containsKey("imageUris")) {
                val __imageUris: Array<Parcelable>? = bundle.getParcelableArray("imageUris")
                @Suppress("UNCHECKED_CAST")
                if (__imageUris != null) {
                    // Each element is cast to Uri, so a non-Uri parcelable in the array throws
                    // ClassCastException.
                    imageUris = Array(__imageUris.size) { (__imageUris[it] as Uri) }
                } else {
                    imageUris = null
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUris\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds a null array reaches here and fails like a missing
            // key, with its own message.
            if (imageUris == null) {
                throw IllegalArgumentException("Argument \"imageUris\" is marked as non-null but was passed a null value.")
            }
            return CropFragmentArgs(imageUris)
        }
    }
}
