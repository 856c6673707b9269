/*
 * Fetches a message text from the feedback use case, appends the payout month, and posts it with
 * the given address as EmailData on emailLiveData.
 */
package app.fragment

import app.base.Event
import com.valbeto.features.wallet.data.model.EmailData
import network.ViewState

class SendPayoutEmailLambda(
    private val viewModel: PayoutViewModel,
    private val email: String,
) {

    suspend operator fun invoke() {
        val result = viewModel.feedbackUseCase.executeSafely(Unit) as ViewState<*>
        // A null response posts nothing.
        val response = result.getOrNull() as String?
        if (response != null) {
            val messageBody = response + String.format(
                "Payout Month : %s \n",
                viewModel.deeplinkData.payoutMonth
            )
            viewModel.emailLiveData.postValue(Event(EmailData(email, messageBody)))
        }
    }
}
