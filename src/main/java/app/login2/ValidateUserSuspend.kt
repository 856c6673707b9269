package app.login2

/**
 * Requests an OTP for [msisdn] and hands every result to the profile completion collector.
 */
suspend fun validateUserSuspend(viewModel: LoginViewModel, msisdn: String, otp: String) {
    // The OTP is not sent here; it is handed to the collector for later use.
    viewModel
        .validateUserAndGetOtpUseCase.execute(msisdn)
        .collect(
            profileCompletionFlowCollector(viewModel, otp),
        )
}
