/*
 * get() hands back one field of the selection; any index other than 1, including 0, yields the
 * context.
 */
package app.media

/** Supplies one part of the crop screen's selection, chosen by index: 1 the image URIs, 0 the context. */
class MediaProvider(private val selection: MediaSelection, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        1 -> selection.uris
        else -> selection.context
    }
}
