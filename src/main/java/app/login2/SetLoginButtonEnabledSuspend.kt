/*
 * Suspending helper that calls the view model's profileTelemetryTriggeredMarkUseCase with true.
 */
package app.login2

suspend fun setLoginButtonEnabledSuspend(viewModel: OtpViewModel) {
  viewModel.profileTelemetryTriggeredMarkUseCase(true)
}
