/*
 * Only NEWS_FEED exists, so every logged-in user lands on the feed.
 */
package app.onboarding

/**
 * Where a logged-in user goes from the onboarding controller.
 */
enum class ReferralCallback {
    NEWS_FEED,
}
