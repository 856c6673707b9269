package app.login

/** The number is not a known reporter (code RS_R09). */
class InvalidUserException(message: String?) : Exception(message)

/** The reporter's account is inactive (code RS_R16). */
class InactiveUserException(message: String?) : Exception(message)

/** Too many OTPs or wrong tries for now (code RS_R07). */
class OtpLimitExceededException(message: String?) : Exception(message)
