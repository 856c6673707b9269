package app.image

import D1.r_2
import S1.h_2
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File

class RepositoryScope(private val context: Context) : ImageLoader {
    private val ioDispatcher: CoroutineDispatcher

    init {
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException.
        val coreComponent = (context.applicationContext as BaseApplication).coreComponent
        val dispatcher = Dispatchers.IO
        CoroutineScopeFactory.create(dispatcher)
        ioDispatcher = dispatcher
        CoroutineScopeFactory.create(Dispatchers.Default)
        CoroutineScopeFactory.createFrom(coreComponent.dispatcher())
    }

    companion object {
        fun toRequestOptions(requestOptions: ImageOptions): h_2 {
            // Both whens are expressions over the option enums, so a new enum value must be mapped
            // here before this compiles.
            val diskCacheStrategy = when (requestOptions.diskCacheStrategy) {
                CacheStrategy.ALL -> r_2.b
                CacheStrategy.NONE -> r_2.c_2
                CacheStrategy.ORIGINAL -> r_2.d
                CacheStrategy.DECODED -> r_2.e
                CacheStrategy.AUTOMATIC -> r_2.f
            }

            val priority = when (requestOptions.priority) {
                LoadPriority.HIGH -> Priority.HIGH
                LoadPriority.NORMAL -> Priority.NORMAL
                LoadPriority.LOW -> Priority.LOW
            }

            var options = h_2()
                .y(requestOptions.placeholder)
                .l(requestOptions.fallbackDrawable)
                .k(requestOptions.error)
                .h(diskCacheStrategy)

            // With no transformations the options are left as they are. A single one of the four
            // named types uses its dedicated call, and any other single type goes through
            // createStrategy. Two or more are all converted and passed together, in list order, to
            // B1.i_2.
            options = when (requestOptions.transformations.size) {
                0 -> options
                1 -> when (val transform = requestOptions.transformations[0]) {
                    CredentialsStrategyTypes.CENTER_CROP -> options.c()
                    CredentialsStrategyTypes.FIT_CENTER -> options.d()
                    CredentialsStrategyTypes.CIRCLE_CROP -> options.e()
                    CredentialsStrategyTypes.CENTER_INSIDE -> options.m()
                    else -> options.I(transform.createStrategy())
                }
                else -> options.I(
                    B1.i_2(requestOptions.transformations.map { it.createStrategy() })
                )
            }.z(priority).G(requestOptions.skipMemoryCache).let {
                // ORIGINAL takes the w() path, so sizeMultiplier is applied only for other
                // targets.
                if (requestOptions.imageTarget == ResourceMode.ORIGINAL) it.w()
                else it.F(requestOptions.sizeMultiplier)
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
        // The check runs only on a non-null url; a null url still builds and starts a request.
        url?.apply(UrlEncoder::check)

        var builder = GlideApp.with(view).c(Drawable::class.java).Y(url)

        // Each "?: builder" keeps the previous builder when a call returns null.
        if (options != null) builder = builder.a0(toRequestOptions(options)) ?: builder
        if (thumbnailUrl != null) {
            // The thumbnail request is built without any of the options.
            val thumb = GlideApp.with(view).c(Drawable::class.java).Y(thumbnailUrl)
            builder = builder.c0(thumb) ?: builder
        }
        if (callback != null) {
            builder = builder.b0(GlideRequestListener(callback)) ?: builder
        }

        builder.T(view)
    }

    override fun loadFile(
        view: ImageView,
        file: File,
        options: ImageOptions?
    ) {
        var builder = GlideApp.with(view).c(Drawable::class.java).Y(file)
        if (options != null) {
            builder = builder.a0(toRequestOptions(options)) ?: builder
        }
        builder.T(view)
    }

    override fun loadResource(
        view: ImageView,
        resource: Int,
        options: ImageOptions?
    ) {
        val builder = GlideApp.with(view).c(Drawable::class.java).W(resource)
        if (options != null) {
            builder.a0(toRequestOptions(options))
        }
        builder.T(view)
    }

    override fun loadUri(
        view: ImageView,
        uri: Uri,
        options: ImageOptions?
    ) {
        var builder = GlideApp.with(view).c(Drawable::class.java).V(uri)
        if (options != null) {
            builder = builder.a0(toRequestOptions(options)) ?: builder
        }
        builder.T(view)
    }
}
