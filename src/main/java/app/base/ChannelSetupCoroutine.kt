/*
 * Runs DataFetchCoroutine on the IO dispatcher; ComponentInitializer casts its result to the
 * channel id string.
 */
package app.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelSetupCoroutine(private val application: BaseApplication) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        DataFetchCoroutine(application).invoke()
    }
}
