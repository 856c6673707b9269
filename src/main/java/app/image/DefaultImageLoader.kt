/*
 * Rewrites image and thumbnail URLs so they carry the requested size as query parameters, then
 * hands every load to one RepositoryScope that is built on first use. File, resource and Uri loads
 * pass straight through, and the options object is forwarded as given.
 */
package app.image

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import app.localization.UrlEncoder
import java.io.File

class DefaultImageLoader(private val context: Context) : ImageLoader, imageloader.ImageLoader {
    companion object {
        @Volatile
        internal var instance: DefaultImageLoader? = null

        // A positive width or height is asked of the server as w / h query parameters; 0 leaves
        // that side to the source.
        internal fun buildSizedUrl(width: Int, height: Int, path: String): String {
            val original = UrlEncoder.encode(path)
            UrlEncoder.check(original)
            // Example: width 300 and height 0 give ["w=300"], while 300 and 200 give ["w=300",
            // "h=200"].
            val size = listOfNotNull(width.takeIf { it > 0 }?.let { "w=$it" }, height.takeIf { it > 0 }?.let { "h=$it" })
            if (size.isEmpty()) return original
            // An encoded path that already has a query gets the size appended with &, so an
            // encoded "a.jpg?v=2" becomes "a.jpg?v=2&w=300".
            return original + (if ('?' in original) "&" else "?") + size.joinToString("&")
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still share a single
     * RepositoryScope.
     */
    private val implementation = lazy {
        RepositoryScope(context)
    }

    override fun loadImage(view: ImageView, url: String?, options: ImageOptions?, thumbnailUrl: String?, callback: ((Any) -> Unit)?) {
        val finalUrl = if (url != null) buildSizedUrl(options?.size?.width ?: 0, options?.size?.height ?: 0, url) else null
        // With null options the thumbnail URL becomes null and no thumbnail is requested;
        // otherwise thumbSize, 128 wide by default, adds w=128.
        val finalThumbUrl = if (thumbnailUrl != null && options != null) {
            buildSizedUrl(options.thumbSize.width, options.thumbSize.height, thumbnailUrl)
        } else null

        getDelegate().loadImage(view, finalUrl, options, finalThumbUrl, callback)
    }

    override fun loadFile(view: ImageView, file: File, options: ImageOptions?) {
        return getDelegate().loadFile(view, file, options)
    }

    override fun loadResource(view: ImageView, resource: Int, options: ImageOptions?) {
        return getDelegate().loadResource(view, resource, options)
    }

    // The transaction rows' form of a resource load.
    override fun load(view: ImageView, resource: Int, request: ImageOptions) = loadResource(view, resource, request)

    override fun loadUri(view: ImageView, uri: Uri, options: ImageOptions?) {
        return getDelegate().loadUri(view, uri, options)
    }

    /** The Glide-backed loader behind this one, also used for bitmap fetches. */
    fun scope(): RepositoryScope = getDelegate()

    private fun getDelegate(): RepositoryScope {
        return implementation.value
    }
}
