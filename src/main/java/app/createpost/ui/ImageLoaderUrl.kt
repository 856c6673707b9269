package app.createpost.ui

import android.widget.ImageView
import app.image.ImageLoader

// The rejected-video list loads a picked video's frame by its uri text, with no options.
internal fun ImageLoader.loadUrl(view: ImageView, url: String) = loadImage(view, url, null, null, null)
