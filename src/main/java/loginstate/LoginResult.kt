package loginstate

/**
 * The login controller's outcome as it came back from the login screens.
 */
data class LoginResult(val success: Boolean)
