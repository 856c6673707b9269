/*
 * Post UI event carrying a list of video URIs for compression.
 */
package app.createpost.ui

import android.net.Uri

data class VideoCompressionPendingEvent(val uris: List<Uri>) : PostUiEvent()
