package auth2

/**
 * One stored credential value; each subtype is saved under its own key.
 */
sealed class AuthCredential
