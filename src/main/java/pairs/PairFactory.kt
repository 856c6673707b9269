/*
 * A provider that builds a new location use case on each get from its repository and dispatcher
 * providers.
 */
package pairs

import app.createpost.ui.GetLocationsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import locationdata.LocationRepository

/** The location list's use case from its repository and a dispatcher (index 28); a new one on each call. */
class PairFactory(private val repositoryProvider: I9.a_2<*>, private val dispatcherProvider: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    /**
     * Each cast throws ClassCastException if its provider supplies another type.
     */
    override fun get(): Any =
        GetLocationsUseCase(repositoryProvider.get() as LocationRepository, dispatcherProvider.get() as CoroutineDispatcher)
}
