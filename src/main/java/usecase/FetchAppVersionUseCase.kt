/*
 * A use case whose flow emits the version name once per collection.
 */
package usecase

import app.base.SessionTracker
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The installed app's version name, as the profile's footer shows it. */
class FetchAppVersionUseCase(
    private val appInfo: SessionTracker,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, String>(dispatcher) {
    /**
     * The dispatcher goes to SuspendUseCase; this flow itself does no context switch.
     */
    override fun createFlow(parameters: Unit): Flow<Any?> = flow { emit(appInfo.getAppVersionName()) }
}
