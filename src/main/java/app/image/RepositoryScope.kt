/*
 * Loads images into ImageViews through Glide and fetches bitmaps on the IO dispatcher. Each load
 * starts a Drawable request for a URL, file, resource or Uri, applies ImageOptions converted by
 * toRequestOptions, and ends with into(view); URL loads can also add a thumbnail request and a
 * result callback. The constructor needs the application to be a BaseApplication.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.base.BaseApplication
import app.coroutines.CoroutineScopeFactory
import app.glide.GlideApp
import app.localization.UrlEncoder
import app.mapping.createStrategy
import app.transformation.CredentialsStrategyTypes
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import network.ViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File

class RepositoryScope(@JvmField val context: Context) : ImageLoader {
    /**
     * Set once in init to Dispatchers.IO; fetchImage switches to it with withContext.
     */
    private val ioDispatcher: CoroutineDispatcher

    init {
        // The cast throws ClassCastException when the application class is not a BaseApplication.
        val coreComponent = (context.applicationContext as BaseApplication).coreComponent
        val dispatcher = Dispatchers.IO
        CoroutineScopeFactory.create(dispatcher)
        ioDispatcher = dispatcher
        CoroutineScopeFactory.create(Dispatchers.Default)
        CoroutineScopeFactory.createFrom(coreComponent.dispatcher)
    }

    companion object {
        fun toRequestOptions(requestOptions: ImageOptions): RequestOptions {
            // The when is exhaustive over CacheStrategy, so a new constant fails to compile until
            // it is mapped here. ORIGINAL maps to DATA, caching the fetched source bytes, and
            // DECODED maps to RESOURCE, caching the transformed result.
            val diskCacheStrategy = when (requestOptions.diskCacheStrategy) {
                CacheStrategy.ALL -> DiskCacheStrategy.ALL
                CacheStrategy.NONE -> DiskCacheStrategy.NONE
                CacheStrategy.ORIGINAL -> DiskCacheStrategy.DATA
                CacheStrategy.DECODED -> DiskCacheStrategy.RESOURCE
                CacheStrategy.AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
            }

            val priority = when (requestOptions.priority) {
                LoadPriority.HIGH -> Priority.HIGH
                LoadPriority.NORMAL -> Priority.NORMAL
                LoadPriority.LOW -> Priority.LOW
            }

            // Placeholder, fallback, error and disk strategy go on first; the transformation,
            // priority, memory-cache and size steps below build on this object.
            var options = RequestOptions()
                .placeholder(requestOptions.placeholder)
                .fallback(requestOptions.fallbackDrawable)
                .error(requestOptions.error)
                .diskCacheStrategy(diskCacheStrategy)

            // With no transformations the options are left as they are. A single one of the four
            // named types uses its dedicated call, and any other single type goes through
            // createStrategy. Two or more are all converted and passed together, in list order, to
            // MultiTransformation.
            options = when (requestOptions.transformations.size) {
                0 -> options
                // Example: [CIRCLE_CROP] calls circleCrop(), while [CENTER_CROP, CIRCLE_CROP]
                // becomes one MultiTransformation that crops to the center, then to a circle.
                1 -> when (val transform = requestOptions.transformations[0]) {
                    CredentialsStrategyTypes.CENTER_CROP -> options.centerCrop()
                    CredentialsStrategyTypes.FIT_CENTER -> options.fitCenter()
                    CredentialsStrategyTypes.CIRCLE_CROP -> options.circleCrop()
                    CredentialsStrategyTypes.CENTER_INSIDE -> options.centerInside()
                    else -> options.transform(transform.createStrategy())
                }
                else -> options.transform(
                    MultiTransformation(requestOptions.transformations.map { it.createStrategy() })
                )
            }.priority(priority).skipMemoryCache(requestOptions.skipMemoryCache).let {
                // ORIGINAL keeps the source's own size, so sizeMultiplier is applied only for other
                // targets.
                if (requestOptions.imageTarget == ResourceMode.ORIGINAL) it.override(Target.SIZE_ORIGINAL)
                else it.sizeMultiplier(requestOptions.sizeMultiplier)
            }

            return options
        }
    }

    override fun loadImage(
        view: ImageView,
        url: String?,
        options: ImageOptions?,
        thumbnailUrl: String?,
        callback: ((Any) -> Unit)?
    ) {
        // The URL goes through UrlEncoder.check before any Glide request is built; a null URL
        // skips the check and still reaches load.
        url?.apply(UrlEncoder::check)

        // Requesting a Drawable matches the RequestListener<Drawable> type that
        // GlideRequestListener implements.
        var builder = GlideApp.with(view).`as`(Drawable::class.java).load(url)

        if (options != null) builder = builder.apply(toRequestOptions(options)) ?: builder
        if (thumbnailUrl != null) {
            // The thumbnail request gets none of the options, so it loads without the main
            // request's transformations, placeholder or cache settings.
            val thumb = GlideApp.with(view).`as`(Drawable::class.java).load(thumbnailUrl)
            builder = builder.thumbnail(thumb) ?: builder
        }
        if (callback != null) {
            // GlideRequestListener passes SuccessResult or ExceptionResult to the callback and
            // returns false, so Glide still sets the image or error drawable.
            builder = builder.listener(GlideRequestListener(callback)) ?: builder
        }

        // into(view) starts the request and binds it to the view, so Glide cancels any earlier
        // request on the same ImageView.
        builder.into(view)
    }

    override fun loadFile(
        view: ImageView,
        file: File,
        options: ImageOptions?
    ) {
        // File, resource and Uri loads follow the loadImage pattern, but with no URL check,
        // thumbnail or callback.
        var builder = GlideApp.with(view).`as`(Drawable::class.java).load(file)
        if (options != null) {
            builder = builder.apply(toRequestOptions(options)) ?: builder
        }
        builder.into(view)
    }

    override fun loadResource(
        view: ImageView,
        resource: Int,
        options: ImageOptions?
    ) {
        var builder = GlideApp.with(view).`as`(Drawable::class.java).load(resource)
        if (options != null) {
            builder = builder.apply(toRequestOptions(options)) ?: builder
        }
        builder.into(view)
    }

    override fun loadUri(
        view: ImageView,
        uri: Uri,
        options: ImageOptions?
    ) {
        var builder = GlideApp.with(view).`as`(Drawable::class.java).load(uri)
        if (options != null) {
            builder = builder.apply(toRequestOptions(options)) ?: builder
        }
        builder.into(view)
    }

    /** Fetches url as a bitmap on the IO dispatcher; a failure comes back as an ExceptionResult. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchImage(url: String): ViewState<Bitmap> =
        withContext(ioDispatcher, FetchImageRequest(this, url, null) as suspend CoroutineScope.() -> ViewState<Bitmap>)
}
