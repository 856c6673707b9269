/*
 * Builds a KYC submission from form parameters and sends it through the repository as a flow of UI
 * states. createFlow delegates to submit, which puts the document list and the bank account
 * details into one request DTO.
 */
package app.kyc2

import app.remote.SuspendApiCall
import app.usecase.SuspendUseCase
import com.valbeto.features.kyc.data.datasource.remote.AccountDetails
import com.valbeto.features.kyc.data.datasource.remote.KycDoc
import com.valbeto.features.kyc.data.datasource.remote.KycRequestDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kycdata.KycRepository

class KycRequestUseCase(
    private val repository: KycRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<RequestParams, KycUiState>(coroutineDispatcher) {
    override fun createFlow(params: RequestParams): Flow<KycUiState> {
        return submit(params)
    }

    fun submit(parameters: RequestParams): Flow<KycUiState> {
        val documents = mutableListOf(
            KycDoc("PAN_CARD", parameters.panCardUrl)
        )
        // The press card is optional, so the request carries two documents when its URL is given
        // and only the PAN card otherwise.
        if (parameters.pressCardUrl != null) {
            documents += KycDoc("PRESS_ID_CARD", parameters.pressCardUrl)
        }
        val request = KycRequestDTO(
            kycDocList = documents,
            accountDetails = AccountDetails(
                accountNumber = parameters.accountNumber,
                accountHolderName = parameters.accountHolderName,
                ifscCode = parameters.ifscCode,
                cancelledChequeUrl = parameters.cancelledCheckUrl,
                panNumber = parameters.panNumber
            )
        )
        // SuspendApiCall wraps the repository call, and its output is exposed as the returned
        // flow.
        return SuspendApiCall(5, repository, request).toFlow()
    }
}
