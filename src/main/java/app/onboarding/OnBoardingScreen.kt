package app.onboarding

/**
 * What the onboarding controller shows next; the controller's observer turns each into a
 * navigation.
 */
abstract class OnBoardingScreen
