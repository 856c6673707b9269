/*
 * Hands out one core-component object per get, picked by the index fixed at construction.
 */
package repositories

import app.di.CoreComponent

/** Supplies one of the core component's app-wide objects to the wallet screens' graphs, by index. */
class RepositoryProvider(private val component: CoreComponent, private val index: Int) : v9.c<Any> {
    /**
     * Each get asks the component again; any index but 29 throws IllegalArgumentException.
     */
    override fun get(): Any = when (index) {
        // The device store that holds the signed-in reporter's credentials.
        29 -> component.deviceInfoProvider()
        else -> throw IllegalArgumentException("No binding $index")
    }
}
