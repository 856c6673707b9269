package coremodule

import app.di.EmptyCallback
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Bindings that need nothing from the application: the dispatchers use cases run on.
 */
class CoreModule(index: Int) : EmptyCallback(index) {
    // Use cases read storage and network, so they run off the main thread.
    fun provideIoDispatcher(): CoroutineDispatcher = ha.M_2.b
}
