package network

/** A failed call with the message to show to the user; the original failure is the cause. */
class NetworkException(message: String?, cause: Throwable? = null) : Exception(message, cause)
