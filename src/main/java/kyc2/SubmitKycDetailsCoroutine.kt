/*
 * Sends the view model's form fields and uploaded URLs as one request, feeding each state to
 * KycResultCollector in submit mode.
 */
package kyc2

import app.kyc2.RequestParams
import document.DocType

suspend fun submitKycDetailsCoroutine(
    viewModel: KycViewModel,
) {
    // Missing cheque or PAN URLs become empty strings; a missing press card URL stays null.
    viewModel.submitKycDetailUseCase.submit(
        RequestParams(
            accountHolderName = viewModel.accountHolderName,
            accountNumber = viewModel.accountNumber,
            ifscCode = viewModel.ifscCode,
            cancelledCheckUrl = viewModel.getUploadedUrl(DocType.CANCELLED_CHECK).orEmpty(),
            panCardUrl = viewModel.getUploadedUrl(DocType.PAN_CARD).orEmpty(),
            pressCardUrl = viewModel.getUploadedUrl(DocType.PRESS_ID_CARD),
            panNumber = viewModel.panNumber
        )
    ).collect(KycResultCollector(viewModel, 1))
}
