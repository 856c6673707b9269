package com.bumptech.glide

/** Process-wide statics the app's helpers share. */
object d {
    /** The package chosen to show custom tabs (CustomTabHeadlessFragment); null until chosen or when none offers them. */
    @JvmField
    var a_3: String? = null
}
