package onboardingstate

import app.onboarding.OnBoardingScreen

/**
 * Onboarding states set from a screen's navigation result rather than from the login check.
 */
sealed class OnBoardingScreenState : OnBoardingScreen() {
    /** The onboarding screen asked for the login flow. */
    object NavigateToLogin : OnBoardingScreenState()

    /** Login was left without success, or onboarding was finished without it. */
    object LoginSkipped : OnBoardingScreenState()
}
