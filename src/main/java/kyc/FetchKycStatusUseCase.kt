/*
 * The flow emits at most one value, read when it is collected. It matches the stored string
 * against KycStatus names exactly and case-sensitively.
 */
package kyc

import app.kyc.KycStatus
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The reporter's KYC state as last reported by the server and kept locally; nothing is emitted
 * until a status was stored, and an unknown status string is skipped.
 */
class FetchKycStatusUseCase(
    private val localDataSource: KycStatusLocalDataSource,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, KycStatus>(dispatcher) {
    override fun createFlow(parameters: Unit): Flow<Any?> = flow {
        // With no stored status, the flow ends empty rather than emitting null.
        val status = localDataSource.getKycStatus() ?: return@flow
        KycStatus.entries.firstOrNull { it.name == status }?.let { emit(it) }
    }
}
