package app.login2

/**
 * Outcome of a login step that sends the user to another screen (the OTP screen or the invalid
 * login screen).
 */
sealed class LoginError
