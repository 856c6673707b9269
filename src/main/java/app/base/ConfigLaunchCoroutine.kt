/*
 * Runs ConfigLoadCoroutine on the IO dispatcher; ComponentInitializer casts its result to the
 * Boolean login flag.
 */
package app.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigLaunchCoroutine(private val application: BaseApplication) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        ConfigLoadCoroutine(application).invoke()
    }
}
