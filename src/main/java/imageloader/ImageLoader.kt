/*
 * A one-method contract; implementations put the resource into the view.
 */
package imageloader

import android.widget.ImageView

/** A loader the transaction rows draw their icons with: a drawable resource, with the row's request. */
interface ImageLoader {
    fun load(view: ImageView, resource: Int, request: ImageRequest)
}
