package app.credentials

/** A failure that ends a running flow; the state machine is given it as its error. */
open class CredentialsException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
