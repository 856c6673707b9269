/*
 * Keyed by the inherited index, which get checks on every call; index 0 returns the application.
 */
package app.dependencies

import app.di.CoreComponent
import app.di.EmptyCallback

/**
 * Supplies one of the core component's objects to a screen's graph, chosen by index.
 */
class DependenciesProvider(private val component: CoreComponent, index: Int) : EmptyCallback(index), v9.c<Any> {
    /**
     * Any other index throws only here, when get is called, not when the provider is built.
     */
    override fun get(): Any = when (index) {
        // What the app tells about itself: the application (terms link, versions).
        0 -> component.application
        else -> throw IllegalArgumentException("No binding $index")
    }
}
