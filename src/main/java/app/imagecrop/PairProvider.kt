/*
 * Builds a new CropViewModel on every get, using the two providers' current values and a new
 * FileUtil.
 */
package app.imagecrop

import android.content.Context
import android.net.Uri
import app.disk.FileUtil

/** Builds the crop screen's view model from the image URIs and the context; a new one on each call. */
class PairProvider(private val urisProvider: I9.a_2<*>, private val contextProvider: I9.a_2<*>) : v9.c<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = CropViewModel(urisProvider.get() as Array<Uri>, FileUtil(), contextProvider.get() as Context)
}
