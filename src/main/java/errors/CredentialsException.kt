package errors

/** Thrown where a when over a closed set of cases meets a value it has no case for; code names the place. */
class CredentialsException(val code: Int) : IllegalStateException("no case for this value ($code)")
