/*
 * Only one constant exists, so a when over this enum needs no else branch.
 */
package app.onboarding

/**
 * Where a logged-out user goes from the onboarding controller.
 */
enum class NotificationPreferences {
    LOGIN_TO_REPORT,
}
