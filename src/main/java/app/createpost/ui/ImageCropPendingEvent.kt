/*
 * Post UI event carrying a list of image URIs for cropping.
 */
package app.createpost.ui

import android.net.Uri

data class ImageCropPendingEvent(val uris: List<Uri>) : PostUiEvent()
