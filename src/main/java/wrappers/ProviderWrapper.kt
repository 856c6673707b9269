/*
 * Index-selected provider for the tag screen's data classes, reading one or two dependency
 * providers on each get.
 */
package wrappers

import app.data.RemoteRepository
import app.post.usecase.FetchAllUseCase
import exceptions.ExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import post.AiApi
import post.PostService
import post.RemoteDataSource

/**
 * Builds one object of the tag screen's data graph, chosen by index; a new one on each call: 14 the
 * post data source (AI API, post service), 11 the tag list's use case (repository, dispatcher), and
 * with one dependency the repository over the data source.
 */
class ProviderWrapper(private val first: I9.a_2<*>, private val second: I9.a_2<*>?, private val index: Int) : v9.c<Any> {
    /**
     * Index -1 always takes the else branch, so the missing second provider is never read.
     */
    constructor(dataSource: I9.a_2<*>) : this(dataSource, null, -1)

    override fun get(): Any = when (index) {
        // Indexes 14 and 11 need the second provider; when built without one, they throw
        // NullPointerException on get.
        14 -> RemoteDataSource(first.get() as AiApi, second!!.get() as PostService)
        11 -> FetchAllUseCase(first.get() as RemoteRepository, second!!.get() as CoroutineDispatcher)
        // The tag list reads no error bodies: a failure shows as its own exception.
        else -> RemoteRepository(first.get() as RemoteDataSource, ExceptionHandler { _, exception -> exception })
    }
}
