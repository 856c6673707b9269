package moduleprovider

import app.common.CommonFunctions
import coremodule.CoreModule

/**
 * Supplies one of the core module's bindings, chosen by index.
 */
class ModuleProvider(private val module: CoreModule, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // Index 24 is the migration's CPU-side work; every other index runs use cases on IO.
        24 -> CommonFunctions.checkProvided(module.provideDefaultDispatcher())
        else -> CommonFunctions.checkProvided(module.provideIoDispatcher())
    }
}
