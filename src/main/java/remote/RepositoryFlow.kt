/*
 * Fetches the reporter's KYC details through the receiver's API and hands ApiCall only the
 * response's data field.
 */
package remote

import com.valbeto.features.kyc.data.datasource.remote.KycDetailResponseDTO
import kyc.KycRepository
import network.ApiCall

/**
 * A repository read as a flow of view states (loading, then data or the failure). caseIndex 4,
 * the one callers use, loads the reporter's KYC details.
 */
class RepositoryFlow(private val receiver: Any, private val caseIndex: Int) : ApiCall(caseIndex) {

    /**
     * The receiver is cast to KycRepository whatever caseIndex is, so any other receiver fails
     * with ClassCastException.
     */
    override suspend fun invokeSuspend(): Any? =
        (receiver as KycRepository).remoteDataSource.api.getKycDetails()

    override suspend fun mapResponse(response: Any?): Any? =
        (response as KycDetailResponseDTO).data
}
