/*
 * Each get() casts the one dependency to the parameter type the index picks. 18 and 19 build the
 * location data layers, 13 the view model and 28 the view-model factory.
 */
package linked

import app.createpost.ui.GetLocationsUseCase
import app.createpost.ui.LocationViewModel
import app.di.ViewModelFactory
import locationdata.LocationApi
import locationdata.LocationRemoteDataSource
import locationdata.LocationRepository
import provider.DaggerProvider

/** Builds one object of the location screen's graph from one dependency, chosen by index; a new one on each call. */
class LinkedFactory(private val dependency: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    /**
     * The Map cast is not checked at runtime, and any index not listed throws
     * IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (index) {
        18 -> LocationRemoteDataSource(dependency.get() as LocationApi)
        19 -> LocationRepository(dependency.get() as LocationRemoteDataSource)
        13 -> LocationViewModel(dependency.get() as GetLocationsUseCase)
        // The view-model factory over the providers map, by view-model class.
        28 -> ViewModelFactory(dependency.get() as Map<Class<*>, DaggerProvider<*>>)
        else -> throw IllegalArgumentException("No binding $index")
    }
}
