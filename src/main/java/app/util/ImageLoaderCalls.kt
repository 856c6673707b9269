/*
 * Extension shorthands that forward to ImageLoader's full methods. The string form passes null for
 * the last two arguments, and the Uri and resource forms map to loadUri and loadResource.
 */
package app.util

import android.net.Uri
import android.widget.ImageView
import app.image.ImageLoader
import app.image.ImageOptions

// Short forms of ImageLoader's calls, used by list rows: no thumbnail and no result callback.

fun ImageLoader.loadImage(view: ImageView, url: String?, options: ImageOptions?) =
    loadImage(view, url, options, null, null)

fun ImageLoader.load(view: ImageView, uri: Uri, options: ImageOptions?) = loadUri(view, uri, options)

fun ImageLoader.load(view: ImageView, resource: Int, options: ImageOptions?) = loadResource(view, resource, options)
