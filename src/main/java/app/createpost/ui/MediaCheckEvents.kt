package app.createpost.ui

import android.net.Uri
import app.media.model.VideoMetadata

// The steps SplitMediaJob queues after checking the picked media (pendingActions).

/** Videos that go to the compress screen before they can be added. */
data class ShowTrimmingScreen(val videos: List<VideoMetadata>) : PostUiEvent()

/** Videos that are left out of the post; the form lists them to the user. */
data class FilterAndRemoveVideos(val uris: List<Uri>) : PostUiEvent()

/** Images to add to the post. */
data class AddImages(val uris: List<Uri>) : PostUiEvent()
