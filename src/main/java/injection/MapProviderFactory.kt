/*
 * get() returns the very map given at construction, without copying it or looking anything up.
 */
package injection

import app.di.EmptyCallback

/**
 * Holds the view-model providers by view-model class; the view-model factory is made from them.
 */
class MapProviderFactory(private val providers: Map<*, *>) : EmptyCallback(0), v9.c<Map<*, *>> {
    override fun get(): Map<*, *> = providers
}
