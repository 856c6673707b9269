package home.data

import app.preferences.IndexedFlowAdapter
import app.storage.AppStorageHolder
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The time the in-app update prompt was last shown (0 when never), from the default shared
 * storage; the flow follows later changes.
 */
class GetLatestInAppUpdateDisplayTimeUseCase(
    private val homeLocalDataSource: AppStorageHolder,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Long>(dispatcher) {
    // Index 0 maps the stored preferences to the display time.
    @Suppress("UNCHECKED_CAST")
    override fun createFlow(parameters: Unit): Flow<Any?> =
        IndexedFlowAdapter(homeLocalDataSource.appDefaultSharedStorage.dataStore.data, 0) as Flow<Any?>
}
