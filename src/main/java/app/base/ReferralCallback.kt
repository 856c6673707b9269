package app.base

/**
 * Marks the application as the owner of the injected app-wide objects.
 */
interface ReferralCallback
