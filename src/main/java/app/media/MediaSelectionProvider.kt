/*
 * Index 1 builds a new DefaultImageLoader on the selection's context on every get(), and any index
 * other than 1 or 2 falls back to the context.
 */
package app.media

import app.image.DefaultImageLoader

/**
 * Supplies one part of the compress screen's selection, chosen by index: 0 the context, 1 the
 * loader of the video preview, 2 the video URIs.
 */
class MediaSelectionProvider(private val selection: MediaSelection, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        1 -> DefaultImageLoader(selection.context)
        2 -> selection.uris
        else -> selection.context
    }
}
