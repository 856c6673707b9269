/*
 * Turns the OTP request flow into login screen state. Loading shows progress and disables the
 * button, and a failure goes to the view model's error handling with the typed number. Success
 * stores a one-shot VerifiedUser event that the screen consumes once.
 */
package app.login2

import com.valbeto.features.login.domain.LoginValidationData
import kotlinx.coroutines.flow.FlowCollector
import network.ExceptionResult
import network.KycLoading
import network.SuccessResult

/**
 * Collects the OTP request's states into the login screen's state; a sent OTP becomes a
 * VerifiedUser, which opens the OTP screen. input is the number as typed.
 */
fun profileCompletionFlowCollector(viewModel: LoginViewModel, input: String) = FlowCollector<Any?> { value ->
    val state = viewModel.mutableUiState.value!!
    // The state is read once per emission, before the branch runs; values that match no branch
    // leave it as it was.
    when (value) {
        // KycLoading is matched by equality, as a single value, not by type.
        KycLoading -> viewModel.mutableUiState.value = state.copy(showProgress = true, loginBtnEnabled = false)
        is ExceptionResult -> viewModel.updateStateFromError(input, value.exception, value.errorData)
        is SuccessResult<*> -> viewModel.mutableUiState.value = state.copy(
            showProgress = false,
            loginBtnEnabled = true,
            loggingUserResult = app.base.Event(VerifiedUser(value.data as LoginValidationData)),
        )
    }
}
