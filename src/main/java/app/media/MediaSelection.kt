package app.media

import android.content.Context
import android.net.Uri

// type 1 holds image URIs, any other value video paths; both keep the same data
class MediaSelection(
    val context: Context,
    val uris: Array<Uri>,
    type: Int
)
