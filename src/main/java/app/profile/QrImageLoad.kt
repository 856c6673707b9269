package app.profile

import android.widget.ImageView
import app.image.ImageLoader
import app.image.ImageOptions
import app.util.loadImage

// The QR card's image is a file path or an address; both load the way a url does.
fun ImageLoader.load(view: ImageView, url: String, options: ImageOptions?) = loadImage(view, url, options)
