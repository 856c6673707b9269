package app.auth

/**
 * The OTP entered is no longer valid (code otp_expired); a new one has to be sent.
 */
class OtpExpiredException(message: String?) : Exception(message)
