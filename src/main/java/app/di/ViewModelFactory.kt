package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import provider.DaggerProvider

class ViewModelFactory(
    private val creators: Map<Class<*>, DaggerProvider<*>>,
) : ViewModelProvider.Factory {
    /**
     * An exact class match wins; otherwise the first creator whose key is a subtype of the
     * requested class is used, which depends on map iteration order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //Attempt to find the matching creator
        //If not found -- get a creator that can produce a value assignable to the requested type
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")

        // Creator failures are rethrown wrapped in a RuntimeException, keeping the original as the
        // cause.
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
