/*
 * Feeds a screen's load states into its view model, with the route choosing the screen. Only route
 * 4, the tag list, exists, and any other route fails on the first emitted value.
 */
package app.createpost.ui

import app.media.model.Tag
import kotlinx.coroutines.flow.FlowCollector
import network.ExceptionResult
import network.KycLoading
import network.SuccessResult

/**
 * Collects a screen's load states for its view model, the route picking the screen: 4 the tag
 * list (loading while the call runs, then the tags; a failure ends the loading).
 */
class CollectorRouter(private val owner: Any, private val route: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (route) {
            4 -> {
                val viewModel = owner as ArticleTagViewModel
                // Values of any other type are ignored. postValue lets the collector run off the
                // main thread, and observers get the values later on the main thread.
                when (value) {
                    KycLoading -> viewModel.loading.postValue(true)
                    is SuccessResult<*> -> {
                        // The cast to a tag list is unchecked, so elements of another type fail
                        // only when a tag is read.
                        viewModel.strings.postValue(value.data as List<Tag>)
                        viewModel.loading.postValue(false)
                    }
                    is ExceptionResult -> {
                        viewModel.error.postValue(value.exception)
                        viewModel.loading.postValue(false)
                    }
                }
            }
            else -> throw IllegalArgumentException("No route $route")
        }
    }
}
