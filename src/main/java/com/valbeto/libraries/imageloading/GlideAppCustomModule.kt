package com.valbeto.libraries.imageloading

import appmodule.CredentialSource
import diskcache.DiskCacheFactory
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry

/**
 * Replaces Glide's default disk cache with one of a fixed size.
 */
class GlideAppCustomModule : CredentialSource() {
    companion object {
        /**
         * 150 MiB, that is 150 × 1024 × 1024 = 157,286,400 bytes.
         */
        private const val DISK_CACHE_SIZE_IN_BYTES = 150L * 1024 * 1024
    }
    @Override
    override fun configure(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(
            DiskCacheFactory(context,
                DISK_CACHE_SIZE_IN_BYTES
            )
        )
    }

    /**
     * Left empty, so no extra Glide components are registered here.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    }
}
