/*
 * Glide reads this AppGlideModule at startup: applyOptions sets up the builder before Glide is
 * built, and registerComponents adds nothing, so Glide's default loaders stay in place.
 */
package com.valbeto.libraries.imageloading

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

/**
 * Replaces Glide's default disk cache with one of a fixed size.
 */
class GlideAppCustomModule : AppGlideModule() {
    companion object {
        /**
         * 150 × 1024 × 1024 = 157,286,400 bytes.
         */
        private const val DISK_CACHE_SIZE_IN_BYTES = 150L * 1024 * 1024
    }
    @Override
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The cache lives in the app's internal cache directory, which Android may clear when
        // storage runs low.
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(context,
                DISK_CACHE_SIZE_IN_BYTES
            )
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    }
}
