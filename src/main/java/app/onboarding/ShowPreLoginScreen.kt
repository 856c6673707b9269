/*
 * Pre-login onboarding screen state, carrying a NotificationPreferences value.
 */
package app.onboarding

data class ShowPreLoginScreen(val screen: NotificationPreferences) : OnBoardingScreen()
