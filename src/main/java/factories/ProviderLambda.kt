/*
 * Each get() reads the single dependency, casts it and passes it to the constructor that the index
 * picks. Any index other than 12 or 28 throws IllegalArgumentException.
 */
package factories

import app.createpost.ui.ArticleTagViewModel
import app.di.ViewModelFactory
import app.post.usecase.FetchAllUseCase
import provider.DaggerProvider

/** Builds one object of the tag screen's graph from one dependency, chosen by index; a new one on each call. */
class ProviderLambda(private val dependency: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    /**
     * The Map cast is unchecked because generics are erased, so a wrongly typed map fails only
     * when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (index) {
        12 -> ArticleTagViewModel(dependency.get() as FetchAllUseCase)
        // The view-model factory over the providers map, by view-model class.
        28 -> ViewModelFactory(dependency.get() as Map<Class<*>, DaggerProvider<*>>)
        else -> throw IllegalArgumentException("No binding $index")
    }
}
