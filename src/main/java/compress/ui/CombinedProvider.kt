/*
 * Resolves by the index fixed at construction and builds a new object on every get(). Indices
 * other than 8 and 22 throw IllegalArgumentException. Case 22 expects second to yield a use case
 * of the kind that case 8 builds.
 */
package compress.ui

import android.net.Uri
import app.data.AppContextHolder
import app.post.usecase.VideoCacheUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds one object of the compress screen's graph from two providers, chosen by index; a new one
 * on each call: 8 the video cache's use case (context holder, dispatcher), 22 the view model
 * (video URIs, that use case).
 */
class CombinedProvider(private val first: I9.a_2<*>, private val second: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (index) {
        8 -> VideoCacheUseCase(first.get() as AppContextHolder, second.get() as CoroutineDispatcher)
        22 -> VideoCompressViewModel(first.get() as Array<Uri>, second.get() as VideoCacheUseCase)
        else -> throw IllegalArgumentException("No binding $index")
    }
}
