/*
 * Post-login onboarding screen state, carrying a ReferralCallback value.
 */
package app.onboarding

data class ShowPostLoginScreen(val screen: ReferralCallback) : OnBoardingScreen()
