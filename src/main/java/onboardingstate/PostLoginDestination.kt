package onboardingstate

/** The controller's name for where a logged-in user goes. */
typealias PostLoginDestination = app.onboarding.ReferralCallback
