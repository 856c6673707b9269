/*
 * Provider that, for every index, returns the core module's IO dispatcher after passing it through
 * CommonFunctions.checkProvided.
 */
package moduleprovider

import app.common.CommonFunctions
import coremodule.CoreModule

/**
 * Supplies one of the core module's bindings, chosen by index.
 */
class ModuleProvider(private val module: CoreModule, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // Every screen's use cases read storage or the network.
        else -> CommonFunctions.checkProvided(module.provideIoDispatcher())
    }
}
